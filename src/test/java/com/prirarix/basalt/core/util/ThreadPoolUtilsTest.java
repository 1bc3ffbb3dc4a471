/*
 * Checks that getInstance returns the same ExecutorService on each call and that its threads are
 * named common-thread-pool- followed by digits.
 */
package com.prirarix.basalt.core.util;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.ExecutorService;

import org.junit.jupiter.api.Test;

class ThreadPoolUtilsTest {

  @Test
  void everyCallerSharesOnePoolOfNamedThreads() throws Exception {
    ExecutorService pool = ThreadPoolUtils.getInstance();
    assertSame(pool, ThreadPoolUtils.getInstance());
    // get blocks until the task has run on a pool thread.
    String name = pool.submit(() -> Thread.currentThread().getName()).get();
    assertTrue(name.matches("common-thread-pool-\\d+"), name);
  }

}
