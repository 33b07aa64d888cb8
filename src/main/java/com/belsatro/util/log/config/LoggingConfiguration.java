package com.belsatro.util.log.config;

import com.belsatro.util.log.qualified.QualifiedLogListener;

/**
 * The application's global logging configuration,
 * represents the current state of the application's
 * logging components.
 *
 */
public abstract class LoggingConfiguration
{
    /**
     * The global logging configuration instance
     * @return the global logging configuration
     */
    public static LoggingConfiguration getGlobal()
    {
        // Returns the singleton of the internal subclass. Callers of this public type only see
        // listener registration. Configuration for qualified logging is reached through the
        // internal class. The protected constructor lets that subclass exist outside this package.
        return com.belsatro.util.log.internal.config.LoggingConfiguration.getGlobal();
    }

    /**
     * Guard constructor
     */
    protected LoggingConfiguration()
    {
    }

    /**
     * Removes a qualified log listener from the global
     * logging configuration. See {@link #addQualifiedLogListener(QualifiedLogListener)}
     * for more information.
     * @param listener
     *  the log listener to remove
     */
    public abstract void removeQualifiedLogListener(QualifiedLogListener listener);

    /**
     * Add a qualified log listener to the global
     * logging configuration.
     * 
     * @param listener
     *  A listener to register for global QualifiedLogger events
     */
    public abstract void addQualifiedLogListener(QualifiedLogListener listener);

    /**
     * Removes a thread-local qualified log listener from the
     * global logging configuration.
     * See {@link #addThreadLocalQualifiedLogListener(QualifiedLogListener)}
     * for more information.
     * @param listener
     *  the log listener to remove
     */
    public abstract void removeThreadLocalQualifiedLogListener(QualifiedLogListener listener);

    /**
     * Add a thread-local qualified log listener to the global logging configuration.
     * 
     * @param listener
     *  A thread-local listener to register for global QualifiedLogger events
     */
    public abstract void addThreadLocalQualifiedLogListener(QualifiedLogListener listener);
}
