package com.prirarix.basalt.core.misc.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.stage.Window;

import org.eclipse.equinox.app.IApplication;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class RestartTest {

  @Test
  @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void restartFromTheShownWindowReturnsExitRestart() throws Exception {
    Object exit = EquinoxLaunch.run(() -> Platform.runLater(
        () -> ((Button) Window.getWindows().get(0).getScene().lookup(".button")).fire()));
    assertEquals(IApplication.EXIT_RESTART, exit);
  }

}
