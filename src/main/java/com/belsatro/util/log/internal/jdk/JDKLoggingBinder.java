package com.belsatro.util.log.internal.jdk;

import com.belsatro.util.log.internal.impl.ILoggerFactory;
import com.belsatro.util.log.internal.impl.IMDCDelegate;
import com.belsatro.util.log.internal.impl.INDCDelegate;
import com.belsatro.util.log.internal.impl.LoggingBinder;
import com.belsatro.util.log.internal.simple.NullMDC;
import com.belsatro.util.log.internal.simple.NullNDC;

/**
 * The <code>JDKLoggingBinder</code> is an implementation of the internal
 * logging binding that emits all log output to the JDK logger. The NDC and
 * MDC are not supported by this implementation.  
 */
public class JDKLoggingBinder implements LoggingBinder
{
    /**
     * Returns a new factory on each call; callers that need one shared factory must keep the
     * result.
     */
    public ILoggerFactory createLoggerFactory()
    {
        return new JDKLoggerFactory();
    }
    
    /**
     * NDC and MDC are not supported: both delegates are the simple package's no-op ones.
     */
    public IMDCDelegate createMDCDelegate()
    {
        return new NullMDC();
    }
    
    public INDCDelegate createNDCDelegate()
    {
        return new NullNDC();
    }
}
