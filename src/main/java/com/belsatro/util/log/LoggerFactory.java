package com.belsatro.util.log;

import com.belsatro.util.log.internal.impl.ILoggerFactory;
import com.belsatro.util.log.internal.impl.IMDCDelegate;
import com.belsatro.util.log.internal.impl.INDCDelegate;
import com.belsatro.util.log.internal.impl.LoggingBinder;
import com.belsatro.util.log.internal.impl.LoggingBinderLookupStrategy;
import com.belsatro.util.log.qualified.QualifiedLogger;

/**
 * The LoggerFactory is a utility class producing Loggers for
 * various logging APIs. Under the hood, it'll instantiate a
 * logging implementation binder.
 */
public final class LoggerFactory
{
  /**
   * Looked up once, during this class's static initialization. lookup() never returns null: it
   * falls back to JDK logging and then to SimpleLoggingBinder.
   */
  private static final LoggingBinder BINDER = LoggingBinderLookupStrategy.get().lookup();

  /**
   * Must stay below BINDER, because static initializers run in textual order and this line needs
   * BINDER set.
   */
  private static final ILoggerFactory LOGGER_FACTORY = BINDER.createLoggerFactory();

  /**
   * Package-private so that NDC and MDC send their calls to delegates from the same binder as the
   * loggers.
   */
  static final INDCDelegate NDC_DELEGATE = BINDER.createNDCDelegate();
  
  static final IMDCDelegate MDC_DELEGATE = BINDER.createMDCDelegate();

  /**
   * Return a logger named according to the name parameter.
   * 
   * @param name
   *          The name of the logger.
   * @return logger
   */
  public static Logger getLogger(String name)
  {
    return LOGGER_FACTORY.getLogger(name);
  }

  /**
   * Return a logger named corresponding to the class passed as parameter.
   * 
   * @param clazz
   *          the returned logger will be named after clazz
   * @return logger
   */
  public static Logger getLogger(Class<?> clazz)
  {
    return LOGGER_FACTORY.getLogger(clazz);
  }
  
  /**
   * Return a Logger mapping to root logger.
   * 
   * @return A logger of the current logging implementation
   */
  public static Logger getRootLogger()
  {
    return LOGGER_FACTORY.getRootLogger();
  }
  
  /**
   * Returns a logger which might be a do-nothing implementation or a full-blown logger.
   * 
   * @param clazz
   *          the returned logging facility will be optimized for this class
   * @return logger
   */
  public static QualifiedLogger getQualifiedLogger(Class<?> clazz)
  {
    // The qualified logger is the factory's message-ID logger. Which kind of logger is returned is
    // up to the binder's factory.
    return LOGGER_FACTORY.getMessageIDLogger(clazz);
  }
  
  /**
   * Returns a logger which might be a do-nothing implementation or a full-blown logger.
   * 
   * @param name
   *          the returned logger will be named after name
   * @return logger
   */
  public static QualifiedLogger getQualifiedLogger(String name)
  {
    return LOGGER_FACTORY.getMessageIDLogger(name);
  }
}
