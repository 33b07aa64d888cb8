/*
 * Lookup strategy that always returns the one BundleTrackingLoggingBinder built from the bundle
 * context, and passes open and close through to it so its owner decides when bundle tracking
 * starts and stops.
 */
package com.belsatro.util.log.internal.osgi;

import com.belsatro.util.log.internal.impl.LoggingBinder;
import com.belsatro.util.log.internal.impl.LoggingBinderLookupStrategy;

import org.osgi.framework.BundleContext;

class OSGILoggingBinderLookupStrategy
    extends
        LoggingBinderLookupStrategy
{
    private final BundleTrackingLoggingBinder binder;

    OSGILoggingBinderLookupStrategy(final BundleContext context)
    {
        binder = new BundleTrackingLoggingBinder(context);
    }

    @Override
    protected LoggingBinder doLookup()
        throws Exception
    {
        return binder;
    }
    
    public void open()
    {
        binder.open();
    }

    public void close()
    {
        binder.close();
    }
}
