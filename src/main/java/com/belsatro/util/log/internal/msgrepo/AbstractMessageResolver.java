package com.belsatro.util.log.internal.msgrepo;

import java.text.MessageFormat;

/**
 * The <code>AbstractMessageResolver</code> superclass contains common
 * routines for message resolution like format handling.
 */
public abstract class AbstractMessageResolver implements MessageResolver
{
    /**
     * Without parameters the pattern is returned as is, so MessageFormat never reads its quotes or
     * braces; "it's" keeps its apostrophe.
     */
    protected String format(final String pattern, final Object[] params)
    {
        if ((null == params) || (params.length == 0))
            return pattern;
        
        return MessageFormat.format(pattern, params);
    }
}
