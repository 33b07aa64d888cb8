/*
 * Last-resort binder: lookup returns it when no service-loaded binder succeeds and creating a JDK
 * logger also throws, pairing SimpleLoggerFactory with NullMDC and NullNDC delegates.
 */
package com.belsatro.util.log.internal.impl;

import com.belsatro.util.log.internal.simple.NullMDC;
import com.belsatro.util.log.internal.simple.NullNDC;
import com.belsatro.util.log.internal.simple.SimpleLoggerFactory;

public class SimpleLoggingBinder implements LoggingBinder
{
  @Override
  public ILoggerFactory createLoggerFactory()
  {
    return new SimpleLoggerFactory();
  }

  @Override
  public IMDCDelegate createMDCDelegate()
  {
    return new NullMDC();
  }

  @Override
  public INDCDelegate createNDCDelegate()
  {
    return new NullNDC();
  }
}
