package com.belsatro.util.log.internal.msgrepo;

import com.belsatro.util.log.qualified.MessageID;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The <code>DefaultMessageResolver</code> aggregates several helper 
 * strategies for the resolution of log messages. 
 */
public class DefaultMessageResolver implements MessageResolver
{
    /**
     * Order matters. Bundles win over annotations, and the last-resort resolver never returns
     * null, so resolution ends there. Copy-on-write lets add or remove run while another thread
     * iterates.
     */
    private final List<MessageResolver> resolvers =
        new CopyOnWriteArrayList<MessageResolver>(
            new MessageResolver[] 
                {
                    new ResourceBundleMessageResolver(),
                    new AnnotationMessageResolver(),
                    new LastResortMessageResolver()
                }
            );
    
    /**
     * Adds a custom message resolution strategy.
     * <p>
     * Please note: the strategy will be the first invoked.
     * 
     * @param resolver the resolver to add to the current set
     */
    public void addResolver(final MessageResolver resolver)
    {
        // Inserted at the front so custom strategies take precedence over the defaults.
        resolvers.add(0, resolver);
    }
    
    /**
     * Removes a message resolution strategy.
     * <p>
     * Please note: removing a strategy previously passed to
     * <code>addResolver</code> restores the previous message resolution 
     * strategy sequence.
     * 
     * @param resolver the resolution strategy to remove
     * @return Whether or not the resolver was removed from the set used.
     */
    public boolean removeResolver(final MessageResolver resolver)
    {
        return resolvers.remove(resolver);
    }

    public String resolveMessage(final MessageID msgID, final Locale locale, final Object... params)
    {
        for (final MessageResolver resolver : resolvers)
        {
            final String message = resolver.resolveMessage(msgID, locale, params);
            if (null != message)
                return message;
        }
        
        // Reached only if every resolver returned null, which needs the last-resort resolver to
        // have been removed.
        return String.format("No MessageResolver for %s-%s", msgID.getComponentID(), msgID.toString());
    }
}
