/*
 * Starts the example application in Equinox, then, once its window shows, records the example
 * bundle's state and presses its Restart button. It asserts that the bundle was active and that
 * EclipseStarter.run returned EXIT_RESTART.
 */
package com.prirarix.basalt.core.misc.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.stage.Window;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.equinox.app.IApplication;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.osgi.framework.Bundle;

class RestartTest {

  /**
   * If the window never shows, or the watcher throws before the button fires, run never returns;
   * the separate-thread timeout then ends the test after 60 seconds.
   */
  @Test
  @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void resolvedExampleIsStartedAndRestartReturnsExitRestart() throws Exception {
    // A one-element array lets the watcher lambda write a value that the test reads after run
    // returns.
    int[] exampleState = new int[1];
    Object exit = EquinoxLaunch.run(() -> {
      exampleState[0] = Arrays.stream(EclipseStarter.getSystemBundleContext().getBundles())
          .filter(b -> "com.prirarix.basalt.example".equals(b.getSymbolicName())).findFirst().get().getState();
      // runLater puts the click on the JavaFX application thread, and ".button" finds
      // ExampleWindow's Restart button.
      Platform.runLater(() -> ((Button) Window.getWindows().get(0).getScene().lookup(".button")).fire());
    });
    assertEquals(Bundle.ACTIVE, exampleState[0]);
    assertEquals(IApplication.EXIT_RESTART, exit);
  }

}
