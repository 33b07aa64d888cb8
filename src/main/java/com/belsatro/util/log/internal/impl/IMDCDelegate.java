/*
 * Declares the MDC backend a binder creates; MDC forwards its static get, put and remove calls
 * here.
 */
package com.belsatro.util.log.internal.impl;

public interface IMDCDelegate
{
  public void put(String key, Object value);

  public Object get(String key);

  public void remove(String key);
}
