package com.belsatro.util.log.internal.impl;

import com.belsatro.util.log.internal.jdk.JDKLoggingBinder;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * A strategy implementation which is a factory for LoggingBinder instances.
 * 
 * @see LoggingBinder
 */
public abstract class LoggingBinderLookupStrategy
{

  /**
   * Strategy implementation using java.util.ServiceLoader
   * to do the runtime class discovery.
   */
  public static final class StandardJavaCPBinderLookupStrategy extends LoggingBinderLookupStrategy
  {
    /**
     * Handed to ServiceLoader to discover LoggingBinder providers.
     */
    private final ClassLoader cl;

    /**
     * Instantiate a strategy looking up implementations using
     * java.util.ServiceLoader paired with the given classloader.
     * 
     * @param cl
     *          the classloader to feed to the ServiceLoader
     */
    public StandardJavaCPBinderLookupStrategy(ClassLoader cl)
    {
      this.cl = cl;
    }

    @Override
    public LoggingBinder doLookup()
    {
      Throwable failedBinderInitializationCause = null;
      String binderInitializationProblem = null;
      LoggingBinder newBinder = null;

      // It's important, not to use all implementations but to stop after
      // the first one...
      final Iterator<LoggingBinder> binIt = ServiceLoader.load(LoggingBinder.class, cl).iterator();

      String lastExceptionMessage = null;
      // Caps the number of providers tried at 20. Post-decrement lets the loop body run for counts
      // 20 down to 1, which is exactly 20 passes.
      int noOfImplementations = 20;
      // Ends at the first binder whose createLoggerFactory() succeeds.
      while (newBinder == null && noOfImplementations-- > 0)
      {
        try
        {
          if (!binIt.hasNext()) break;
          newBinder = binIt.next();
          if (null != newBinder)
          {
            try
            {
              // Probe call only; its factory is thrown away, and LoggerFactory creates its own. A
              // binder that throws here is skipped and the next provider is tried.
              newBinder.createLoggerFactory();
            }
            catch (Throwable t)
            {
              System.err.println("Can't use logging implementation " + newBinder.getClass().getName() + ": "
                  + t.toString());
              failedBinderInitializationCause = t;
              newBinder = null;
            }
          }
          // Set on every pass in which next() did not throw. The summary below is printed only if
          // the last pass ended in the outer catch.
          binderInitializationProblem = "";
        }
        catch (Throwable ex)
        {
          // Throwable is caught because failures in provider lookup and instantiation surface from
          // hasNext() and next() as Errors, such as ServiceConfigurationError.
          System.err.println("Can't instantiate logging implementation: " + ex.getMessage());
          failedBinderInitializationCause = ex;
          binderInitializationProblem = "Initialization failure due to exception:";

          // stop once the same exception message repeats
          if (null == lastExceptionMessage || !lastExceptionMessage.equals(ex.getMessage()))
            lastExceptionMessage = ex.getMessage();
          else break;
        }
      }
      
      if (binderInitializationProblem != null && !binderInitializationProblem.isEmpty())
        printBinderLookupFailed(binderInitializationProblem, failedBinderInitializationCause);

      // Null when no provider worked; lookup() then falls back.
      return newBinder;
    }
  }

  /**
   * Volatile so that a strategy installed by set() is visible to threads calling get().
   */
  private static volatile LoggingBinderLookupStrategy active;

  /**
   * Get the current strategy (defaults to
   * StandardJavaCPBinderLookupStrategy using this class's classloader).
   * 
   * The strategy is itself lazily initialized here.
   */
  public static LoggingBinderLookupStrategy get()
  {
    if (active == null) active = new StandardJavaCPBinderLookupStrategy(
        LoggingBinderLookupStrategy.class.getClassLoader());
    return active;
  }

  /**
   * Prints a failure message to System.err and prints the given instance of
   * Throwable's stacktrace.
   * @param initializationProblem
   *          the problem description to print
   * @param failedBinderInitializationCause
   *          the cause, may be null
   */
  public static void printBinderLookupFailed(String initializationProblem, Throwable failedBinderInitializationCause)
  {
    System.err.println("Unable to initialize logging.");
    System.err.println(initializationProblem);
    if (failedBinderInitializationCause != null) failedBinderInitializationCause.printStackTrace();
  }

  /**
   * Change the lookup strategy for further calls to {@link #get()}.
   */
  public static void set(LoggingBinderLookupStrategy active)
  {
    // Has an effect only if called before LoggerFactory is first used, since LoggerFactory calls
    // get() once during its static initialization.
    LoggingBinderLookupStrategy.active = active;
  }

  /**
   * The internal implementation to implement produces the actual logging
   * binder
   * 
   * @return the new LoggingBinder
   * @throws Exception
   *           on exceptional circumstances
   * @see #lookup()
   */
  protected abstract LoggingBinder doLookup() throws Exception;

  /**
   * Attempt to instantiate the best logging implementation available
   * to the system. This is used by LoggerFactory at initialization time.
   * <br/><b>Note that this method might have side effects.</b>
   * 
   * @return A Logging binder implementation
   */
  public final LoggingBinder lookup()
  {
    // An exception from doLookup() is reported and treated like a null result.
    try
    {
      LoggingBinder retval = doLookup();
      if (null != retval) return retval;
    } catch (Exception ex)
    {
      printBinderLookupFailed("Failed to load logging binder", ex);
    }

    try
    {
      // JDK logging is probed by fetching the logger named "". If that throws an Exception, the
      // simple binder is used instead.
      JDKLoggingBinder jdkLoggingBinder = new JDKLoggingBinder();
      jdkLoggingBinder.createLoggerFactory().getLogger("");
      System.err.println("No logging binder available. Using JDK logging instead.");
      return jdkLoggingBinder;
    } catch (Exception e)
    {
      System.err.println("Can't use logging implementation com.belsatro.util.log.internal.jdk.JDKLoggingBinder: " + e.getMessage());
      System.err.println("No logging binder available. Using simple logging instead.");
      // Last resort, so lookup() never returns null.
      return new SimpleLoggingBinder();
    }
  }

}
