/*
 * Builds a fallback text from the message's component ID and ID, followed by the parameters in
 * brackets, so it never returns null.
 */
package com.belsatro.util.log.internal.msgrepo;

import com.belsatro.util.log.qualified.MessageID;

import java.util.Locale;

/**
 * The <code>LastResortMessageResolver</code> never fails.
 */
public class LastResortMessageResolver implements MessageResolver
{
    public String resolveMessage(final MessageID messageID, final Locale locale, final Object... params)
    {
        final StringBuilder sb = new StringBuilder("UNKNOWN MESSAGE: ");
        sb.append(messageID.getComponentID()).append("-").append(messageID);
        // A null params array drops the brackets entirely, while an empty one yields "[]"; for
        // component "a", ID "X" and params 1 and null the result is "UNKNOWN MESSAGE: a-X[1,
        // null]".
        if (null != params)
        {
            sb.append("[");
            boolean first = true;
            for (final Object object : params)
            {
                // The flag puts ", " only between elements, never before the first one.
                if (!first)
                    sb.append(", ");
                
                first = false;
                sb.append(object);
            }
            sb.append("]");
        }
        return sb.toString();
    }
}
