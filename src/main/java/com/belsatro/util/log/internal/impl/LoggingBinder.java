package com.belsatro.util.log.internal.impl;

/**
 * A logging API abstraction interface, implemented by binders
 * for a specific logging solution.
 */
public interface LoggingBinder
{
  /**
   * Create an LoggerFactory, i.e. an instance that can produce new loggers.
   * 
   * @return the new logger factory
   */
  public ILoggerFactory createLoggerFactory();

  /**
   * Create an NDC delegate.
   * 
   * @return The new NDC delegate.
   */
  public INDCDelegate createNDCDelegate();

  /**
   * Create an MDC delegate.
   * 
   * @return The new MDC delegate.
   */
  public IMDCDelegate createMDCDelegate();
}
