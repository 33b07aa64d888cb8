/*
 * Hands out a new SimpleLogger on every call, whether a plain Logger or a QualifiedLogger is asked
 * for, because SimpleLogger is both; each logger is named by the given name or by the class's full
 * name.
 */
package com.belsatro.util.log.internal.simple;

import com.belsatro.util.log.Logger;
import com.belsatro.util.log.internal.impl.ILoggerFactory;
import com.belsatro.util.log.qualified.QualifiedLogger;

/**
 * The <code>SimpleLoggerFactory</code> creates loggers that print to System.err; it needs
 * nothing beyond the JDK.
 */
public class SimpleLoggerFactory implements ILoggerFactory
{
    public Logger getLogger(final String name)
    {
        return new SimpleLogger(name);
    }
    
    public Logger getLogger(final Class<?> clazz)
    {
        return new SimpleLogger(clazz.getName());
    }
    
    public Logger getRootLogger()
    {
        // The root logger has the empty name, so its lines print as the level, two spaces, a dash
        // and the message.
        return new SimpleLogger("");
    }
    
    public QualifiedLogger getMessageIDLogger(final Class<?> clazz)
    {
        return new SimpleLogger(clazz.getName());
    }
    
    public QualifiedLogger getMessageIDLogger(final String name)
    {
        return new SimpleLogger(name);
    }
}
