/*
 * Checks that a logger from the simple binder's factory drops DEBUG and prints INFO and ERROR
 * lines to System.err, with the error's stack trace after its line.
 */
package com.belsatro.util.log.internal.simple;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsatro.util.log.Level;
import com.belsatro.util.log.Logger;
import com.belsatro.util.log.SystemErr;
import com.belsatro.util.log.internal.impl.SimpleLoggingBinder;

import org.junit.Test;

public class SimpleLoggerTest
{
    @Test
    public void printsInfoAndAboveToSystemErr()
    {
        final Logger logger = new SimpleLoggingBinder().createLoggerFactory().getLogger("simple");
        final String err = SystemErr.capture(new Runnable()
        {
            public void run()
            {
                logger.debug("hidden");
                logger.log(Level.INFO, "shown", null);
                // printStackTrace writes to System.err, so the exception's first line also lands
                // in the capture.
                logger.error("failed", new IllegalStateException("cause"));
            }
        });

        // Checked after the capture; SimpleLogger's isEnabled depends only on the level, so the
        // order makes no difference.
        assertFalse(logger.isDebugEnabled());
        assertFalse(err, err.contains("hidden"));
        assertTrue(err, err.contains("INFO simple - shown"));
        assertTrue(err, err.contains("ERROR simple - failed"));
        assertTrue(err, err.contains("java.lang.IllegalStateException: cause"));
    }
}
