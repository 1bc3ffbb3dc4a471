package com.prirarix.basalt.core.base.dao;

import java.util.List;

/**
 * dao层 基类
 *
 */
public interface BaseDao<T, KEY> {

    /**
     * 根据主键删除一条数据
     *
     * @param key 数据的主键
     * @return 执行成功:true 执行失败:false
     */
    boolean deleteByPrimaryKey(KEY key);

    /**
     * 插入一条数据
     *
     * @param t 数据实体
     * @return 执行成功:true 执行失败:false
     * @throws Exception 异常
     */
    boolean insert(T t) throws Exception;

    /**
     * 根据主键更新一条数据
     *
     * @param t 数据实体
     * @return 执行成功:true 执行失败:false
     */
    boolean updateByPrimaryKey(T t);

    /**
     * 根据主键查询其数据
     *
     * @param key 数据的主键
     * @return 数据信息
     */
    T selectByPrimaryKey(KEY key);

    /**
     * 查询所有数据
     *
     * @return 查询到的数据数据
     * @throws Exception 异常
     */
    List<T> selectAll() throws Exception;
}
