/*
 * Tests qualified loggers over JDK logging against the shared global configuration. It covers
 * where the message text comes from, which listeners are told on which thread, and how an added
 * resolver answers ahead of the others. Listeners are added to the global configuration during a
 * test, and removeListeners takes them off after every test so they don't reach other tests.
 */
package com.belsatro.util.log.qualified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsatro.util.log.Level;
import com.belsatro.util.log.LoggerFactory;
import com.belsatro.util.log.config.LoggingConfiguration;
import com.belsatro.util.log.internal.msgrepo.DefaultMessageResolver;
import com.belsatro.util.log.internal.msgrepo.LogMessage;
import com.belsatro.util.log.internal.msgrepo.MessageResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.After;
import org.junit.Test;

/**
 * Qualified loggers with JDK logging: message texts, listeners and added resolvers.
 */
public class QualifiedLoggerTest
{
    enum Messages implements MessageID
    {
        /**
         * The component ID is the bundle base name, so FROM_BUNDLE is looked up under testmessages
         * and FROM_PARENT_BUNDLE under testmessages.sub.
         */
        FROM_BUNDLE("testmessages"),

        FROM_PARENT_BUNDLE("testmessages.sub"),

        @LogMessage("Annotated {0}")
        FROM_ANNOTATION("testmessages"),

        /**
         * No text exists for UNKNOWN, so it gets the last-resort text.
         */
        UNKNOWN("testmessages");

        private final String componentID;

        Messages(final String componentID)
        {
            this.componentID = componentID;
        }

        public String getComponentID()
        {
            return componentID;
        }
    }

    /**
     * Records what it is told as "LEVEL ID: message".
     */
    static class Recorder implements QualifiedLogListener
    {
        /**
         * A thread-safe list, because the second test's other thread also adds to the global
         * recorder.
         */
        final List<String> told = new CopyOnWriteArrayList<String>();

        public void logged(final Level level, final MessageID messageID, final String message)
        {
            told.add(level + " " + messageID + ": " + message);
        }
    }

    /**
     * The public configuration's global instance, which is shared with every other test in the
     * JVM.
     */
    private final LoggingConfiguration cfg = LoggingConfiguration.getGlobal();
    private final Recorder global = new Recorder();
    private final Recorder local = new Recorder();

    /**
     * Runs after each test and is also called in the middle of the second test, so that later
     * logging reaches neither recorder.
     */
    @After
    public void removeListeners()
    {
        cfg.removeQualifiedLogListener(global);
        // Thread-local listeners are removed only for the current thread, which is the test thread
        // that added them.
        cfg.removeThreadLocalQualifiedLogListener(local);
    }

    @Test
    public void textComesFromBundleThenAnnotationThenLastResort()
    {
        cfg.addQualifiedLogListener(global);
        final QualifiedLogger logger = LoggerFactory.getQualifiedLogger(QualifiedLoggerTest.class);
        // The bundle text's parameter is filled in, so "a" yields "Bundle a".
        logger.log(Level.INFO, Messages.FROM_BUNDLE, "a");
        LoggerFactory.getQualifiedLogger("by name").log(Level.WARNING, Messages.FROM_PARENT_BUNDLE, "b");
        logger.log(Level.INFO, Messages.FROM_ANNOTATION, "c");
        // With no text found, the last resort joins "UNKNOWN MESSAGE: ", the component ID, a dash,
        // the ID and the parameter array, which here gives testmessages-UNKNOWN[d, 1].
        logger.log(Level.ERROR, Messages.UNKNOWN, "d", 1);

        assertEquals(Arrays.asList(
            "INFO FROM_BUNDLE: Bundle a",
            "WARNING FROM_PARENT_BUNDLE: Parent bundle b",
            "INFO FROM_ANNOTATION: Annotated c",
            "ERROR UNKNOWN: UNKNOWN MESSAGE: testmessages-UNKNOWN[d, 1]"), global.told);
    }

    @Test
    public void listenersAreToldUntilRemovedAndThreadLocalOnesOnlyOnTheirThread() throws InterruptedException
    {
        cfg.addQualifiedLogListener(global);
        cfg.addThreadLocalQualifiedLogListener(local);
        // removes itself while the thread's listeners are being notified
        cfg.addThreadLocalQualifiedLogListener(new QualifiedLogListener()
        {
            public void logged(final Level level, final MessageID messageID, final String message)
            {
                // The listener removes itself while the thread's listeners are being notified, and
                // this must not upset that loop; it is told once, for "own", and not again later.
                cfg.removeThreadLocalQualifiedLogListener(this);
                local.logged(level, messageID, "once " + message);
            }
        });
        final QualifiedLogger logger = LoggerFactory.getQualifiedLogger("listeners");
        final Thread other = new Thread()
        {
            @Override
            public void run()
            {
                // Logged from another thread: the global recorder is told, but the thread-local
                // listeners registered on the test thread are not.
                logger.log(Level.INFO, Messages.FROM_BUNDLE, "other");
            }
        };
        other.start();
        // join puts the other thread's message before "own" in global.told.
        other.join();
        logger.log(Level.INFO, Messages.FROM_BUNDLE, "own");
        // After this no listener is left, so "removed" shows up in neither list.
        removeListeners();
        logger.log(Level.INFO, Messages.FROM_BUNDLE, "removed");

        assertEquals(Arrays.asList("INFO FROM_BUNDLE: Bundle other", "INFO FROM_BUNDLE: Bundle own"), global.told);
        // The thread-local listeners are told in the order they were added: first the recorder,
        // then the self-removing one with its "once" prefix.
        assertEquals(Arrays.asList("INFO FROM_BUNDLE: Bundle own", "INFO FROM_BUNDLE: once Bundle own"), local.told);
    }

    @Test
    public void addedResolverIsAskedFirstAndOnlyWhenTextIsNeeded()
    {
        final List<MessageID> asked = new ArrayList<MessageID>();
        final MessageResolver custom = new MessageResolver()
        {
            public String resolveMessage(final MessageID messageID, final Locale locale, final Object... params)
            {
                asked.add(messageID);
                // Answers "custom" followed by the first parameter; every call in this test passes
                // one.
                return "custom " + params[0];
            }
        };
        // holds its JDK logger, which would otherwise be weakly referenced with its handler
        final QualifiedLogger logger = LoggerFactory.getQualifiedLogger("resolvers");
        final List<LogRecord> records = new ArrayList<LogRecord>();
        // Asking for the same name returns the JDK logger that the qualified logger writes to, so
        // the handler sees its records.
        final java.util.logging.Logger jdkLogger = java.util.logging.Logger.getLogger("resolvers");
        jdkLogger.addHandler(new Handler()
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
        });
        // AbstractLogger asks this resolver, so resolvers added here affect every qualified logger
        // until they are removed.
        final DefaultMessageResolver resolver = com.belsatro.util.log.internal.config.LoggingConfiguration.getGlobal()
            .getQualifiedLoggingConfiguration().getMessageResolver();

        // While added, this resolver answers ahead of the bundle, so FROM_BUNDLE gets "custom ..."
        // text.
        resolver.addResolver(custom);
        // DEBUG is off in JDK logging by default: with no listener the text is not even resolved
        logger.log(Level.DEBUG, Messages.FROM_BUNDLE, "a");
        assertEquals(Collections.emptyList(), asked);

        cfg.addQualifiedLogListener(global);
        // With a listener present, the DEBUG text is resolved for that listener even though JDK
        // logging still drops the record.
        logger.log(Level.DEBUG, Messages.FROM_BUNDLE, "b");
        logger.log(Level.INFO, Messages.FROM_BUNDLE, "c");
        // removeResolver returns true because the resolver was present; after this the bundle text
        // is used again.
        assertTrue(resolver.removeResolver(custom));
        logger.log(Level.INFO, Messages.FROM_BUNDLE, "d");

        assertEquals(Arrays.asList(
            "DEBUG FROM_BUNDLE: custom b",
            "INFO FROM_BUNDLE: custom c",
            "INFO FROM_BUNDLE: Bundle d"), global.told);
        // Only c and d reach the handler; the DEBUG messages a and b stay below the JDK logger's
        // level.
        assertEquals(2, records.size());
        assertEquals("custom c", records.get(0).getMessage());
        assertEquals("Bundle d", records.get(1).getMessage());
    }
}
