/*
 * Creates a new JDKLogger on every call, with no caching: name-based lookups pass the name
 * through, class-based ones use the class's fully qualified name, the root logger uses the
 * no-argument constructor, and message-ID loggers are the same type returned as QualifiedLogger.
 */
package com.belsatro.util.log.internal.jdk;

import com.belsatro.util.log.Logger;
import com.belsatro.util.log.internal.impl.ILoggerFactory;
import com.belsatro.util.log.qualified.QualifiedLogger;

/**
 * The <code>JDKLoggerFactory</code> creates loggers backed by the JDK logger.
 */
public class JDKLoggerFactory implements ILoggerFactory
{
    public Logger getLogger(final String name)
    {
        return new JDKLogger(name);
    }
    
    public Logger getLogger(final Class<?> clazz)
    {
        return new JDKLogger(clazz.getName());
    }
    
    public Logger getRootLogger()
    {
        return new JDKLogger();
    }
    
    public QualifiedLogger getMessageIDLogger(final Class<?> clazz)
    {
        return new JDKLogger(clazz.getName());
    }
    
    public QualifiedLogger getMessageIDLogger(final String name)
    {
        return new JDKLogger(name);
    }
}
