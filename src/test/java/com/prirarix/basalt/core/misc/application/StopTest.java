/*
 * Starts the example application and, once its window shows, destroys its application handle
 * service from the watcher thread. It expects run to return EXIT_OK.
 */
package com.prirarix.basalt.core.misc.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.equinox.app.IApplication;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

class StopTest {

  @Test
  @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void destroyingTheApplicationHandleReturnsExitOk() throws Exception {
    Object exit = EquinoxLaunch.run(() -> {
      BundleContext context = EclipseStarter.getSystemBundleContext();
      // The handle's class is the one of the bundle that registered it, not this class path's.
      String handleClass = "org.osgi.service.application.ApplicationHandle";
      // getAllServiceReferences returns null when no service matches, so with no handle registered
      // this line throws instead of picking one.
      ServiceReference<?> handle = context.getAllServiceReferences(handleClass, null)[0];
      // destroy is looked up reflectively and invoked on the service object that the system bundle
      // context returns.
      handle.getBundle().loadClass(handleClass).getMethod("destroy").invoke(context.getService(handle));
    });
    assertEquals(IApplication.EXIT_OK, exit);
  }

}
