/*
 * No-op NDC delegate that keeps no state, so pushes, depth limits and inherited stacks are all
 * dropped and the depth is always 0.
 */
package com.belsatro.util.log.internal.simple;

import com.belsatro.util.log.internal.impl.INDCDelegate;

import java.util.Stack;

/**
 * The <code>NullNDC</code> provides a non-functional actual
 * delegation of the abstract NDC.
 */
public class NullNDC implements INDCDelegate
{

    public void clear()
    {
    }
    
    /**
     * A fresh empty stack per call, so a caller can modify it without affecting any later result.
     */
    public Stack<Object> cloneStack()
    {
        return new Stack<Object>();
    }
    
    public int getDepth()
    {
        return 0;
    }
    
    @SuppressWarnings("unused")
    public void inherit(final Stack<Object> stack)
    {
        // ignore
    }
    
    /**
     * Returns an empty string rather than null, so callers can use the result without a null check
     * even though the depth is 0.
     */
    public String peek()
    {
        return "";
    }
    
    public String pop()
    {
        return "";
    }
    
    @SuppressWarnings("unused")
    public void push(final String message)
    {
        // ignore
    }
    
    public void remove()
    {
        // ignore
    }
    
    @SuppressWarnings("unused")
    public void setMaxDepth(final int maxDepth)
    {
        // ignore
    }
}
