/*
 * On start, creates an OSGi lookup strategy over a bundle tracker and registers it as the global
 * strategy before opening the tracker, so lookups made while the tracker opens already reach it.
 * On stop, it clears the global strategy before closing the tracker.
 */
package com.belsatro.util.log.internal.osgi;

import com.belsatro.util.log.internal.impl.LoggingBinderLookupStrategy;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class LoggingBundleActivator implements BundleActivator
{
    private OSGILoggingBinderLookupStrategy osgiLoggingBinderLookupStrategy;

    public void start(final BundleContext context)
        throws Exception
    {
        osgiLoggingBinderLookupStrategy = new OSGILoggingBinderLookupStrategy(context);
        LoggingBinderLookupStrategy.set(osgiLoggingBinderLookupStrategy);
        
        osgiLoggingBinderLookupStrategy.open();
    }

    public void stop(@SuppressWarnings("unused") final BundleContext context)
        throws Exception
    {
        LoggingBinderLookupStrategy.set(null);

        osgiLoggingBinderLookupStrategy.close();
    }
}
