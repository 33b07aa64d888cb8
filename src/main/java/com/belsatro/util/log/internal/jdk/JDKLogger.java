package com.belsatro.util.log.internal.jdk;

import com.belsatro.util.log.Level;
import com.belsatro.util.log.internal.impl.AbstractLogger;

/**
 * The <code>JDKLogger</code> logs to a <code>java.util.logging.Logger</code>: DEBUG maps to
 * FINE, INFO to INFO, WARNING to WARNING, ERROR and FATAL to SEVERE.
 */
public class JDKLogger extends AbstractLogger
{
    private final java.util.logging.Logger logger;
    
    /**
     * Creates a logger of the root logger.
     */
    public JDKLogger()
    {
        this("");
    }
    
    public JDKLogger(final String name)
    {
        logger = java.util.logging.Logger.getLogger(name);
    }
    
    @Override
    protected boolean isEnabled(final Level level)
    {
        return logger.isLoggable(toJDKLevel(level));
    }
    
    public void log(final Level level, final String message, final Throwable t)
    {
        // The logger's name stands as source class; JDK logging would otherwise name this class.
        logger.logp(toJDKLevel(level), logger.getName(), null, message, t);
    }
    
    private static java.util.logging.Level toJDKLevel(final Level level)
    {
        switch (level)
        {
            case DEBUG:
                return java.util.logging.Level.FINE;
            case INFO:
                return java.util.logging.Level.INFO;
            case WARNING:
                return java.util.logging.Level.WARNING;
            default:
                return java.util.logging.Level.SEVERE;
        }
    }
}
