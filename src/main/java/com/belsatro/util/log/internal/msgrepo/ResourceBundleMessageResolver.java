package com.belsatro.util.log.internal.msgrepo;

import com.belsatro.util.log.Logger;
import com.belsatro.util.log.LoggerFactory;
import com.belsatro.util.log.qualified.MessageID;

import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A <tt>ResourceBundleMessageResolver</tt> maps message IDs to messages stored
 * in a ResourceBundle. The component ID of the message is used as the bundle
 * base name; if no such bundle exists, trailing name segments are moved in
 * front of the message key, e.g. component "a.b.c" with message "MESSAGE" is
 * looked up as "MESSAGE" in bundle "a.b.c", then as "c-MESSAGE" in bundle
 * "a.b", then as "b.c-MESSAGE" in bundle "a".
 */
public class ResourceBundleMessageResolver extends AbstractMessageResolver
{
    private static final Logger LOGGER =
        LoggerFactory.getLogger(ResourceBundleMessageResolver.class);
    
    private static class MessageBundle
    {
        private final String prefix;
        private final ResourceBundle bundle;
        
        public MessageBundle(final ResourceBundle bundle, final String prefix)
        {
            this.prefix = prefix;
            this.bundle = bundle;
        }

        public String getMessage(final MessageID messageID)
        {
            try
            {
                final String id;
                // With an empty prefix the key is the bare message ID; otherwise prefix "c-" and
                // ID "MESSAGE" give "c-MESSAGE".
                if (prefix.length() > 0)
                    id = prefix + messageID.toString();
                else
                    id = messageID.toString();
                    
                return bundle.getString(id);
            }
            catch (final MissingResourceException mre)
            {
                return null;
            }
        }
    }

    /**
     * Marker cached for components without any bundle. It is compared by identity and never asked
     * for a message, so its null fields are never read.
     */
    private static final MessageBundle EMPTY_BUNDLE = new MessageBundle(null, null);

    private final Map<Locale, Map<String, MessageBundle>> bundleByLocaleAndComponent =
        new ConcurrentHashMap<Locale, Map<String, MessageBundle>>();

    /**
     * A null locale becomes the default locale, so null and an explicit default share one cache.
     */
    public String resolveMessage(MessageID messageID, Locale locale, final Object... params)
    {
        // Fall back to the default locale
        if (null == locale)
            locale = Locale.getDefault();
        
        // Holds one component-to-bundle cache per locale, created on first use.
        Map<String, MessageBundle> map = bundleByLocaleAndComponent.get(locale);
        if (null == map)
        {
            map = new ConcurrentHashMap<String, MessageBundle>();
            bundleByLocaleAndComponent.put(locale, map);
        }

        // Use cached lookup of ResourceBundle
        MessageBundle bundle = map.get(messageID.getComponentID());
        // Components already known to have no bundle return null without asking ResourceBundle
        // again.
        if (bundle == EMPTY_BUNDLE)
        {
            return null;
        }
        if (null == bundle)
        {
            bundle = findBundle(messageID.getComponentID(), locale);
            // Negative caching
            if (null == bundle)
            {
                map.put(messageID.getComponentID(), EMPTY_BUNDLE);
                return null;
            }
            
            map.put(messageID.getComponentID(), bundle);
        }

        // A found bundle may still lack the key; that miss is not cached and is looked up again on
        // every call.
        final String message = bundle.getMessage(messageID);
        if (null == message)
            return null;
        
        return format(message, params);
    }

    /**
     * Tries to find a bundle for the given component, stepping up the
     * dotted name until a bundle is found.
     *
     * @param baseName the component ID
     * @param locale the locale of the bundle
     * @return the found bundle or null
     */
    private MessageBundle findBundle(final String baseName, final Locale locale)
    {
        if (LOGGER.isDebugEnabled())
            LOGGER.debug("Trying to find bundle for " + baseName);

        String name = baseName;
        final StringBuilder prefix = new StringBuilder();
        // Ends with a found bundle or with null once the name has no dot left.
        while (true)
        {
            try
            {
                final MessageBundle bundle = new MessageBundle(
                    ResourceBundle.getBundle(name, locale),
                    prefix.toString()
                    );
                
                if (LOGGER.isDebugEnabled())
                    LOGGER.debug("   FOUND: " + name);
                
                return bundle;
            }
            catch (final RuntimeException re)
            {
                if (LOGGER.isDebugEnabled())
                    LOGGER.debug("   not found: " + name);
                
                // If even the top-level name fails, null is returned and the caller caches it as
                // EMPTY_BUNDLE.
                final int lastDot = name.lastIndexOf('.');
                if (lastDot < 0)
                    return null;
                
                // move the last segment into the key prefix: "seg-" first, then "seg." before earlier ones
                prefix.insert(0, prefix.length() > 0 ? "." : "-").insert(0, name.substring(lastDot + 1));
                name = name.substring(0, lastDot);
            }
        }
    }
}
