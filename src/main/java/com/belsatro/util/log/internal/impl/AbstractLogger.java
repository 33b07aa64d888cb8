package com.belsatro.util.log.internal.impl;

import com.belsatro.util.log.Level;
import com.belsatro.util.log.Logger;
import com.belsatro.util.log.internal.config.LoggingConfiguration;
import com.belsatro.util.log.qualified.MessageID;
import com.belsatro.util.log.qualified.QualifiedLogListener;
import com.belsatro.util.log.qualified.QualifiedLogger;

/**
 * Base of the loggers that serve as both Logger and QualifiedLogger: the qualified path resolves
 * the message text, logs it and tells the registered listeners.
 */
public abstract class AbstractLogger implements Logger, QualifiedLogger
{
  /**
   * @param level
   *          the level
   * @return whether messages of the level are logged
   */
  protected abstract boolean isEnabled(Level level);

  public boolean isDebugEnabled()
  {
    return isEnabled(Level.DEBUG);
  }

  public void debug(final String message)
  {
    log(Level.DEBUG, message, null);
  }

  public void error(final String message, final Throwable t)
  {
    log(Level.ERROR, message, t);
  }

  /**
   * The text is resolved only when the level is on or a listener is registered.
   */
  public void log(final Level level, final MessageID messageID, final Object... params)
  {
    final LoggingConfiguration cfg = LoggingConfiguration.getGlobal();
    final boolean enabled = isEnabled(level);
    if (!enabled && cfg.isQualifiedLogListenerListEmpty())
      return;

    // A null locale makes the resolvers fall back to the default locale.
    final String message =
        cfg.getQualifiedLoggingConfiguration().getMessageResolver().resolveMessage(messageID, null, params);
    if (enabled)
      log(level, message, null);

    for (final QualifiedLogListener listener : cfg.getQualifiedLogListeners())
      listener.logged(level, messageID, message);
  }
}
