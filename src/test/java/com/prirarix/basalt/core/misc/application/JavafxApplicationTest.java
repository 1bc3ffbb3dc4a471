/*
 * Checks that JavafxApplication.start fails with IllegalStateException both for an E4Application
 * with no initialization data and for one whose data names a contributor, each time called with a
 * null argument.
 */
package com.prirarix.basalt.core.misc.application;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IContributor;
import org.junit.jupiter.api.Test;

class JavafxApplicationTest {

  @Test
  void startNeedsBundleAndMainClass() throws Exception {
    E4Application e4Application = new E4Application();
    assertThrows(IllegalStateException.class, () -> new JavafxApplication(e4Application).start(null));

    IContributor contributor = () -> "com.prirarix.basalt.example";
    // The proxy answers every method call with the contributor, so only methods whose return type
    // accepts an IContributor work on it; any other call would fail with ClassCastException.
    IConfigurationElement config = (IConfigurationElement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {IConfigurationElement.class}, (proxy, method, args) -> contributor);
    e4Application.setInitializationData(config, "class", Map.of());
    assertThrows(IllegalStateException.class, () -> new JavafxApplication(e4Application).start(null));
  }

}
