/*
 * Checks LoggerFactory when it uses JDK logging. The binder lookup prints a notice on first use,
 * and the loggers then write to java.util.logging under their own names, with levels mapped as
 * JDKLogger maps them. NDC and MDC accept calls but keep nothing.
 */
package com.belsatro.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * With no binder on the class path, LoggerFactory falls back to JDK logging.
 */
public class LoggerFactoryTest
{
    /**
     * What the binder lookup printed, on the first use of LoggerFactory.
     */
    private static String lookupErr;

    /**
     * Runs before any test, so the first use of LoggerFactory and the output of its lookup fall
     * inside the capture.
     */
    @BeforeClass
    public static void lookUpBinder()
    {
        lookupErr = SystemErr.capture(new Runnable()
        {
            public void run()
            {
                LoggerFactory.getRootLogger();
            }
        });
    }

    @Test
    public void withoutBinderLogsToJdkLoggingAtMappedLevels()
    {
        assertTrue(lookupErr, lookupErr.contains("No logging binder available. Using JDK logging instead."));

        final List<LogRecord> records = new ArrayList<LogRecord>();
        final java.util.logging.Logger root = java.util.logging.Logger.getLogger("");
        final Handler handler = new Handler()
        {
            public void publish(final LogRecord record)
            {
                records.add(record);
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        // The root is set to ALL so that DEBUG, which maps to FINE, gets through; the handler on
        // the root also sees the records of child loggers such as "levels".
        root.setLevel(java.util.logging.Level.ALL);
        root.addHandler(handler);
        final Throwable t = new IllegalStateException();
        // Logs one record per level in Level.values() order, five in all, and the expected array
        // below must follow that order.
        for (final Level level : Level.values())
            LoggerFactory.getLogger("levels").log(level, level.name(), t);
        LoggerFactory.getLogger(LoggerFactoryTest.class).log(Level.INFO, "by class", null);
        LoggerFactory.getRootLogger().log(Level.INFO, "root", null);
        // The handler is removed before the asserts, so the shared root logger keeps no test
        // handler even when an assert fails.
        root.removeHandler(handler);

        // ERROR and FATAL both fall to JDKLogger's default case and map to SEVERE.
        final String[] expected = {"FINE", "INFO", "WARNING", "SEVERE", "SEVERE"};
        for (int i = 0; i < expected.length; i++)
        {
            assertEquals("levels", records.get(i).getLoggerName());
            assertEquals(Level.values()[i].name(), records.get(i).getMessage());
            assertEquals(expected[i], records.get(i).getLevel().getName());
            assertSame(t, records.get(i).getThrown());
        }
        // Records 5 and 6 come from the by-class and root loggers, named by the class's full name
        // and the empty name.
        assertEquals(LoggerFactoryTest.class.getName(), records.get(5).getLoggerName());
        assertEquals("", records.get(6).getLoggerName());
        assertEquals(7, records.size());
    }

    @Test
    public void ndcAndMdcDoNothingWithJdkLogging()
    {
        // Under JDK logging both calls are accepted but nothing is stored: the depth stays 0 and
        // the value reads back null.
        NDC.push("request");
        MDC.put("user", "someone");
        assertEquals(0, NDC.getDepth());
        assertNull(MDC.get("user"));
    }
}
