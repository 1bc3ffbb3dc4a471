package com.prirarix.basalt.example;

import com.prirarix.basalt.core.misc.application.E4Application;

import jakarta.inject.Inject;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * The example consumer's main class, named by its plugin.xml: E4Application makes it with the
 * Stage and itself injected.
 */
public class ExampleWindow {

  @Inject
  public ExampleWindow(Stage stage, E4Application application) {
    Button restart = new Button("Restart");
    restart.setOnAction(event -> application.restart());
    stage.setScene(new Scene(new VBox(10, new Label("basalt core example"), restart), 320, 120));
    stage.setTitle("basalt core example");
    stage.show();
  }

}
