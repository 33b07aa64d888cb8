package com.belsatro.util.log.qualified;

import com.belsatro.util.log.Level;

/**
 * Told of the messages logged by qualified loggers; see
 * {@link com.belsatro.util.log.config.LoggingConfiguration#addQualifiedLogListener(QualifiedLogListener)}.
 */
public interface QualifiedLogListener
{
    /**
     * @param level
     *          the level the message was logged at
     * @param messageID
     *          the message ID
     * @param message
     *          the resolved message text
     */
    void logged(Level level, MessageID messageID, String message);
}
