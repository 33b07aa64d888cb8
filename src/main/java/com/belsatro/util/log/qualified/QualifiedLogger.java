package com.belsatro.util.log.qualified;

import com.belsatro.util.log.Level;

/**
 * A logger for message IDs, whose text is resolved from resource bundles, annotations or a
 * last-resort text. Registered {@link QualifiedLogListener}s are told of every message logged.
 */
public interface QualifiedLogger
{
    /**
     * Log the message of the given ID at the given level.
     * 
     * @param level
     *          the level
     * @param messageID
     *          the message ID
     * @param params
     *          the parameters of the message
     */
    void log(Level level, MessageID messageID, Object... params);
}
