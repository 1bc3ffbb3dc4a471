package com.prirarix.basalt.core.misc.application;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.stage.Window;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Runs the example application (src/test/resources/plugin.xml) in Equinox inside this JVM, with
 * the bundles and settings of the start script, but the example bundle only resolved: the application
 * starts it. JavaFX launches once a JVM: one launch a fork.
 */
class EquinoxLaunch {

  interface Step {
    void run() throws Exception;
  }

  /** Runs whenShown on another thread once the main class's window shows; returns the exit value. */
  static Object run(Step whenShown) throws Exception {
    String bundles;
    try (Stream<Path> jars = Files.list(Path.of("target/bundles"))) {
      bundles = Stream.concat(jars, Stream.of(Path.of("target/classes")))
          .filter(path -> !path.getFileName().toString().matches("(javafx|org\\.eclipse\\.osgi|org\\.eclipse\\.equinox\\.launcher)-.*"))
          .map(path -> "reference:file:" + path.toAbsolutePath() + "@start").collect(Collectors.joining(","))
          + ",reference:file:" + Path.of("target/test-classes").toAbsolutePath();
    }
    EclipseStarter.setInitialProperties(Map.of("osgi.bundles", bundles, "org.osgi.framework.bootdelegation", "javafx.*",
        "osgi.parentClassloader", "app", "osgi.configuration.area", "target/equinox-test", "osgi.clean", "true",
        "eclipse.application", "com.prirarix.basalt.example.app"));
    Thread watcher = new Thread(() -> {
      try {
        while (Window.getWindows().isEmpty()) {
          Thread.sleep(100);
        }
        whenShown.run();
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    watcher.setDaemon(true);
    watcher.start();
    return EclipseStarter.run(new String[0], null);
  }

}
