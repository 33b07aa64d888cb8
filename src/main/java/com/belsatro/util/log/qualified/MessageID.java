package com.belsatro.util.log.qualified;

/**
 * Identifies a message logged by a {@link QualifiedLogger}. The message resolvers use
 * <code>toString()</code> as the message's name, i.e. as field name and bundle key, so it is
 * usually implemented by an enum.
 */
public interface MessageID
{
    /**
     * @return the ID of the component the message belongs to, also the base name of its bundle
     */
    String getComponentID();
}
