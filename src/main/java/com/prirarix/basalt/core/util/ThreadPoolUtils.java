/*
 * Lazily creates one shared scheduled pool of ten core threads named common-thread-pool-N, and
 * returns that same instance on every later call.
 */
package com.prirarix.basalt.core.util;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class ThreadPoolUtils {


  static private ScheduledThreadPoolExecutor threadPool;

  /**
   * synchronized so that concurrent first calls cannot create two pools.
   */
  public synchronized static ExecutorService getInstance() {

    if (threadPool != null) {
      return threadPool;
    }
    ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("common-thread-pool-%d").build();
    threadPool = new ScheduledThreadPoolExecutor(10, threadFactory);
    threadPool.setMaximumPoolSize(20);

    return threadPool;

  }


}
