/*
 * Bridges an Equinox application launch to JavaFX. The extension registry supplies the
 * contributing bundle and its mainClass name. start publishes this instance statically and blocks
 * in Application.launch until JavaFX exits, and the stored return value tells Equinox whether to
 * exit or restart.
 */
package com.prirarix.basalt.core.misc.application;

import java.util.Map;

import javafx.application.Application;
import javafx.application.Platform;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class E4Application implements IExecutableExtension, IApplication {

    /**
     * Must be set before launch, because JavafxApplication's no-argument constructor reads it
     * through getE4Application.
     */
    private static E4Application SELF;

    private String contributorBundleName;
    private String contributorMainClass;

    private IApplicationContext applicationContext;
    private Integer returnValue = IApplication.EXIT_OK;

    @Override
    public void setInitializationData( IConfigurationElement config, String propertyName, Object data )
        throws CoreException
    {
        contributorBundleName = config.getContributor().getName();
        // A non-map data value throws ClassCastException here, and a missing entry leaves null.
        contributorMainClass = ( String ) ( ( Map< ? , ? > ) data ).get( "mainClass" );
    }

    @Override
    public Object start( IApplicationContext context ) throws Exception {
        SELF = this;

        applicationContext = context;
        context.applicationRunning();
        // launch returns only after JavaFX exits, so any restart call made meanwhile decides the
        // return value below.
        Application.launch( JavafxApplication.class, new String[0] );
        return returnValue == null ? IApplication.EXIT_OK : returnValue;
    }

    @Override
    public void stop() {
        Platform.exit();
    }

    public void restart() {
        returnValue = IApplication.EXIT_RESTART;
        Platform.exit();
    }

    public String getContributorMainClass() {
        return contributorMainClass;
    }

    public String getContributorBundleName() {
        return contributorBundleName;
    }

    public static E4Application getE4Application() {
        return SELF;
    }

    public IApplicationContext getApplicationContext() {
        return applicationContext;
    }

}
