package com.belsatro.util.log.internal.config;

import com.belsatro.util.log.internal.msgrepo.DefaultMessageResolver;

/**
 * Configuration of qualified logging: holds the message resolver all qualified loggers use.
 */
public final class QualifiedLoggingConfiguration
{
  private final DefaultMessageResolver messageResolver = new DefaultMessageResolver();

  /**
   * @return the message resolver of qualified logging
   */
  public DefaultMessageResolver getMessageResolver()
  {
    return messageResolver;
  }
}
