package com.belsatro.util.log;

/**
 * This class hides and serves as a substitute for the underlying logging system's MDC
 * implementation.
 * 
 * <p>
 * For a detailed description on the effects of calling these methods, please refer to the
 * documentation of the underlying implementation. This class will just simply dispatch the requests.
 */
public class MDC {

  /**
   * This method serves as a substitute for getting a value from the Mapped Diagnostic Context
   * associated with the current thread.
   * 
   * @param key
   *          the key
   * @return the value associated with the key
   */
  public static Object get(String key) {
    // All three methods pass straight to the binder's delegate. The first use of MDC triggers
    // LoggerFactory's static initialization, including the binder lookup, which may print to
    // System.err. With the simple binder the delegate is a NullMDC.
    return LoggerFactory.MDC_DELEGATE.get(key);
  }

  /**
   * This method serves as a substitute for putting the Context Map associated with the current thread.
   * 
   * @param key
   *          the key
   * @param value
   *          its value
   */
  public static void put(String key, Object value) {
    LoggerFactory.MDC_DELEGATE.put(key, value);
  }

  /**
   * This method serves as a substitute for removing the specified key for the current thread's context map.
   * 
   * @param key
   *          the key to remove
   */
  public static void remove(String key) {
    LoggerFactory.MDC_DELEGATE.remove(key);
  }
}
