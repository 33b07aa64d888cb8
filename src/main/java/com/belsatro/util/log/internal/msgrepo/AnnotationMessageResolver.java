package com.belsatro.util.log.internal.msgrepo;

import com.belsatro.util.log.Logger;
import com.belsatro.util.log.LoggerFactory;
import com.belsatro.util.log.qualified.MessageID;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The <code>AnnotationMessageResolver</code> accesses message patterns using
 * reflection. The annotation {@link LogMessage} is used to convey the java
 * {@link java.text.MessageFormat} message pattern.
 */
public class AnnotationMessageResolver extends AbstractMessageResolver
{
    private static final Logger LOGGER =
        LoggerFactory.getLogger(AnnotationMessageResolver.class);

    /**
     * Static, so the security failure is logged at most once across all instances.
     */
    private static AtomicBoolean didLogSecurityException = new AtomicBoolean();
    /**
     * IDs with no annotated field, or whose lookup failed. It is checked before any reflection and
     * never cleared.
     */
    private final Set<MessageID> failureCache = Collections.<MessageID>synchronizedSet(new HashSet<MessageID>());

    public String resolveMessage(final MessageID messageID, final Locale locale, final Object... params)
    {
        // Negative cache - otherwise we'd have to re-lookup the class and field
        // each time.
        if (failureCache.contains(messageID))
            return null;

        try
        {
            // The field is looked up by messageID.toString() on the ID's own class, so toString
            // must return the field name, as an enum constant's default toString does.
            final LogMessage logMessage =
                messageID.getClass().getDeclaredField(
                    messageID.toString()
                    ).getAnnotation(
                        LogMessage.class
                        );

            // Message is annotated?
            if (null != logMessage)
                return format(logMessage.value(), params);
        }
        catch (final SecurityException se)
        {
            if (!didLogSecurityException.getAndSet(true))
            {
                LOGGER.error("Can not resolve message using annotations. Access denied in untrusted context.", se);
            }
        }
        catch (final NoSuchFieldException e)
        {
            // no matching field, cached as failure below
        }

        // Reached for a missing field, a field without the annotation, or a security failure; all
        // of them are cached, and later calls return null at once.
        failureCache.add(messageID);
        return null;
    }
}
