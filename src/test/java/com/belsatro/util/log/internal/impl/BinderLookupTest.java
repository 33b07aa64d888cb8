/*
 * Tests the binder lookup through a strategy built on a class loader over the /binders/ test
 * resources. Binders that can't be instantiated or can't make a factory are reported on System.err
 * and skipped, and the next one is taken. A separate strategy whose lookup throws shows that the
 * failure is reported and that the JDK binder is returned instead. RecordingBinder's proxy
 * delegates make NDC and MDC calls visible, which shows which binder won.
 */
package com.belsatro.util.log.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsatro.util.log.LoggerFactory;
import com.belsatro.util.log.MDC;
import com.belsatro.util.log.NDC;
import com.belsatro.util.log.SystemErr;
import com.belsatro.util.log.internal.impl.LoggingBinderLookupStrategy.StandardJavaCPBinderLookupStrategy;
import com.belsatro.util.log.internal.jdk.JDKLoggingBinder;
import com.belsatro.util.log.internal.simple.SimpleLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The binder lookup: binders listed in META-INF/services, a strategy set before first use, and
 * the fall-back when a lookup fails.
 */
public class BinderLookupTest
{
    /**
     * Throws from createLoggerFactory, so the lookup has to report this binder and go on to the
     * next one.
     */
    public static class FailingBinder extends SimpleLoggingBinder
    {
        @Override
        public ILoggerFactory createLoggerFactory()
        {
            throw new IllegalStateException("no factory");
        }
    }

    /**
     * Logs like the simple binder; its NDC and MDC delegates record the calls they get.
     */
    public static class RecordingBinder extends SimpleLoggingBinder
    {
        /**
         * Static and shared by both delegates, so it holds the NDC and MDC calls in the order they
         * were made, each as the method name followed by its argument list.
         */
        static final List<String> CALLS = new ArrayList<String>();

        @Override
        public INDCDelegate createNDCDelegate()
        {
            return recorder(INDCDelegate.class);
        }

        @Override
        public IMDCDelegate createMDCDelegate()
        {
            return recorder(IMDCDelegate.class);
        }

        /**
         * Builds a dynamic proxy of the given interface that records every call and returns null.
         */
        private static <T> T recorder(final Class<T> type)
        {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler()
            {
                public Object invoke(final Object proxy, final Method method, final Object[] args)
                {
                    // Arrays.toString gives "[request]" for one argument and "[user, someone]" for
                    // two, which matches the expected entries below.
                    CALLS.add(method.getName() + Arrays.toString(args));
                    return null;
                }
            }));
        }
    }

    @Test
    public void binderListedOnClassPathIsUsedAfterFailingOnes()
    {
        // The /binders/ resource directory becomes the class path of the new loader, whose parent
        // is the test's loader, so the binder classes named there can still be loaded.
        final URL binders = getClass().getResource("/binders/");
        LoggingBinderLookupStrategy.set(new StandardJavaCPBinderLookupStrategy(
            new URLClassLoader(new URL[] {binders}, getClass().getClassLoader())));

        final Object[] logger = new Object[1];
        // Captures System.err so that the reports about skipped binders can be asserted on.
        final String err = SystemErr.capture(new Runnable()
        {
            public void run()
            {
                logger[0] = LoggerFactory.getLogger("found");
            }
        });

        // The class MissingBinder can't be found, so it is reported as not instantiable;
        // FailingBinder is reported as not usable. Because RecordingBinder then works, no
        // fall-back notice appears.
        assertTrue(err, err.contains("Can't instantiate logging implementation: ")
            && err.contains("MissingBinder"));
        assertTrue(err, err.contains("Can't use logging implementation " + FailingBinder.class.getName()));
        assertFalse(err, err.contains("No logging binder available"));
        assertTrue(logger[0] instanceof SimpleLogger);

        // These calls reach RecordingBinder's delegates, which shows that it is the binder that
        // was chosen.
        NDC.push("request");
        MDC.put("user", "someone");
        assertEquals(Arrays.asList("push[request]", "put[user, someone]"), RecordingBinder.CALLS);
    }

    @Test
    public void failingLookupIsReportedAndFallsBackToJdkLogging()
    {
        // doLookup throws, so this checks that lookup() catches the exception instead of passing
        // it on.
        final LoggingBinderLookupStrategy failing = new LoggingBinderLookupStrategy()
        {
            @Override
            protected LoggingBinder doLookup() throws Exception
            {
                throw new Exception("lookup failed");
            }
        };

        final Object[] binder = new Object[1];
        final String err = SystemErr.capture(new Runnable()
        {
            public void run()
            {
                binder[0] = failing.lookup();
            }
        });

        // The report includes the exception's message, and the result is the JDK binder rather
        // than nothing.
        assertTrue(err, err.contains("Failed to load logging binder") && err.contains("lookup failed"));
        assertTrue(binder[0] instanceof JDKLoggingBinder);
    }
}
