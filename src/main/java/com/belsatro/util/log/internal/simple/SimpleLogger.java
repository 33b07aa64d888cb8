package com.belsatro.util.log.internal.simple;

import com.belsatro.util.log.Level;
import com.belsatro.util.log.internal.impl.AbstractLogger;

/**
 * The <code>SimpleLogger</code> prints messages of level INFO and above to System.err, one line
 * each with level, logger name and message, followed by the throwable's stack trace.
 */
public class SimpleLogger extends AbstractLogger
{
    private final String name;
    
    public SimpleLogger(final String name)
    {
        this.name = name;
    }
    
    @Override
    protected boolean isEnabled(final Level level)
    {
        return level.compareTo(Level.INFO) >= 0;
    }
    
    public void log(final Level level, final String message, final Throwable t)
    {
        if (!isEnabled(level))
            return;
        
        System.err.println(level + " " + name + " - " + message);
        if (null != t)
            t.printStackTrace();
    }
}
