/*
 * Serves as the JavaFX entry point that starts the contributed application's main class. JavaFX
 * calls init before start, so the embedded Chrome webview core is initialized before anything else
 * is built. start then finds the OSGi bundle named by E4Application and makes sure it is started.
 * It creates that bundle's main class through Eclipse context injection, with the application
 * context, this Application, the primary Stage and the E4Application available as injectable
 * values.
 */
package com.prirarix.basalt.core.misc.application;

import io.jfxcef.web.ChromeCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javafx.application.Application;
import javafx.stage.Stage;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.equinox.app.IApplicationContext;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.FrameworkUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavafxApplication extends Application {

	private static final Logger LOGGER = LoggerFactory.getLogger(JavafxApplication.class);

	protected final E4Application e4Application;

	/**
	 * JavaFX creates the instance reflectively through this constructor, so E4Application.start
	 * must already have stored its instance.
	 */
	public JavafxApplication() {
		this(E4Application.getE4Application());
	}

	public JavafxApplication(E4Application e4Application) {
		this.e4Application = e4Application;
	}

	@Override
	public void init() throws Exception {
		System.out.println("chrome webview init...");
		// Failures are only printed, so start still runs even if the webview core did not
		// initialize.
		try {
			long beginTime = System.currentTimeMillis();
			ChromeCore.init();
			System.out.println("耗时(ms) = " + (System.currentTimeMillis() - beginTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void start(Stage primaryStage) throws Exception {
		doStart(e4Application.getApplicationContext(), this, primaryStage);
	}

	@Override
	public void stop() throws Exception {

	}

	private void doStart(IApplicationContext applicationContext, Application jfxApplication, Stage primaryStage) {
		String bundleName = e4Application.getContributorBundleName();
		String mainClass = e4Application.getContributorMainClass();

		if (bundleName == null || bundleName.isEmpty()) {
			throw new IllegalStateException("The bundle '" + bundleName + "' to load from is not known");
		}
		if (mainClass == null || mainClass.isEmpty()) {
			throw new IllegalStateException("The application class '" + mainClass + "' to load from is not known");
		}

		BundleContext context = FrameworkUtil.getBundle(E4Application.class).getBundleContext();
		List<Bundle> bundles = new ArrayList<>(Arrays.asList(context.getBundles()));
		// get bundle with highest Version first
		Collections.sort(bundles, new Comparator<Bundle>() {
			@Override
			public int compare(Bundle o1, Bundle o2) {
				// The arguments are reversed so the sort is descending. With versions 1.0.0 and
				// 2.0.0, 2.0.0 comes first and is tried first.
				return o2.getVersion().compareTo(o1.getVersion());
			}
		});

		for (Bundle b : bundles) {
			if (bundleName.equals(b.getSymbolicName())) {
				// A bundle still in the INSTALLED state is unresolved, so it is skipped and the
				// next lower version with the same name is tried.
				if ((b.getState() & Bundle.INSTALLED) != 0) {
					LOGGER.error("Unable to locate bundle: " + bundleName);
					continue;
				}
				if ((b.getState() & Bundle.ACTIVE) == 0) {
					try {
						// A start failure is only printed, and loading the class is still
						// attempted below.
						b.start();
					} catch (BundleException e1) {
						e1.printStackTrace();
					}
				}
				try {
					Class<?> clazz = b.loadClass(mainClass);
					// The OSGi service context becomes the default injection context. The launch
					// objects are registered under their types so the constructed main class can
					// receive them.
					IEclipseContext eContext = EclipseContextFactory.getServiceContext(context);
					ContextInjectionFactory.setDefault(eContext);
					eContext.set(IApplicationContext.class, applicationContext);
					eContext.set(Application.class, jfxApplication);
					eContext.set(Stage.class, primaryStage);
					eContext.set(E4Application.class, e4Application);
					ContextInjectionFactory.make(clazz, eContext);
				} catch (Throwable e) {
					LOGGER.error("Unabled to create instance of '" + mainClass + "'", e);
					throw new IllegalStateException(e);
				}
				// The loop stops after the first matching bundle that is not skipped. If no bundle
				// matches, the loop ends without creating anything.
				break;
			}
		}
	}

}
