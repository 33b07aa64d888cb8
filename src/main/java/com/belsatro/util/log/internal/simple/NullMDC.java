package com.belsatro.util.log.internal.simple;

import com.belsatro.util.log.internal.impl.IMDCDelegate;

/**
 * The <code>NullMDC</code> provides a non-functional actual
 * delegation of the abstract MDC.
 */
public class NullMDC implements IMDCDelegate
{
    /**
     * Always null: put stores nothing, so every key reads as absent.
     */
    public Object get(final String key)
    {
        return null;
    }
    
    public void put(final String key, final Object value) { } 
    public void remove(final String key) { }
}
