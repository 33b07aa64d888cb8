/*
 * Starts an embedded Felix framework, installs the library from target/classes as a bundle, and
 * checks through reflection which logger class its LoggerFactory hands out. On its own the library
 * gives SimpleLogger, JDKLogger once a binder bundle is installed, and SimpleLogger again after
 * that bundle is uninstalled. The framework is stopped whatever the outcome.
 */
package com.belsatro.util.log.internal.osgi;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * The library as a bundle in Felix, following a binder bundle as it comes and goes.
 */
public class LoggingBundleTest
{
    @Test
    public void newLoggersFollowBinderBundles() throws Exception
    {
        final Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        // Cleans the storage on first init, so bundles cached by an earlier run are not installed
        // again.
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        final Felix felix = new Felix(config);
        felix.start();
        try
        {
            final BundleContext context = felix.getBundleContext();
            // target/classes holds the bundle's manifest as the jar does
            final Bundle library = context.installBundle("reference:" + new File("target/classes").toURI());
            library.start();
            // Loaded through the bundle, so the calls go to the bundle's own copy of
            // LoggerFactory, which is why they are made by reflection.
            final Class<?> loggerFactory = library.loadClass("com.belsatro.util.log.LoggerFactory");
            assertEquals("com.belsatro.util.log.internal.simple.SimpleLogger", loggerClass(loggerFactory));

            // The binder bundle is only installed, not started, yet newly created loggers switch
            // to JDKLogger at once.
            final Bundle binder = context.installBundle("reference:" + getClass().getResource("/jdk-binder-bundle/"));
            assertEquals("com.belsatro.util.log.internal.jdk.JDKLogger", loggerClass(loggerFactory));

            binder.uninstall();
            assertEquals("com.belsatro.util.log.internal.simple.SimpleLogger", loggerClass(loggerFactory));

            // After the stop the library bundle drops back to RESOLVED.
            library.stop();
            assertEquals(Bundle.RESOLVED, library.getState());
        }
        finally
        {
            // Runs in finally so that a failed assert doesn't leave the framework running; the
            // wait is limited to ten seconds.
            felix.stop();
            felix.waitForStop(10000);
        }
    }

    /**
     * Calls the static getLogger(String) with the name "osgi" and returns the class name of the
     * logger it gives back.
     */
    private static String loggerClass(final Class<?> loggerFactory) throws Exception
    {
        return loggerFactory.getMethod("getLogger", String.class).invoke(null, "osgi").getClass().getName();
    }
}
