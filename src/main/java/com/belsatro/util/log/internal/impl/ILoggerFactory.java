/*
 * Declares what a binder's logger factory must supply; each static getter of LoggerFactory
 * forwards here, with both getQualifiedLogger overloads mapped to getMessageIDLogger.
 */
package com.belsatro.util.log.internal.impl;

import com.belsatro.util.log.Logger;
import com.belsatro.util.log.qualified.QualifiedLogger;

public interface ILoggerFactory
{
  public Logger getLogger(String name);
  
  public Logger getLogger(Class<?> clazz);
  
  public Logger getRootLogger();
  
  public QualifiedLogger getMessageIDLogger(Class<?> clazz);
  
  public QualifiedLogger getMessageIDLogger(String name);
  
}
