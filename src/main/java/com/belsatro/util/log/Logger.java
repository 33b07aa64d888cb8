package com.belsatro.util.log;

/**
 * A logger of the bound logging implementation, as handed out by {@link LoggerFactory}.
 */
public interface Logger
{
  /**
   * @return whether messages of level {@link Level#DEBUG} are logged
   */
  public boolean isDebugEnabled();

  /**
   * Log a message at level {@link Level#DEBUG}.
   * 
   * @param message
   *          the message
   */
  public void debug(String message);

  /**
   * Log a message and a throwable at level {@link Level#ERROR}.
   * 
   * @param message
   *          the message
   * @param t
   *          the throwable, may be null
   */
  public void error(String message, Throwable t);

  /**
   * Log a message and a throwable at the given level.
   * 
   * @param level
   *          the level
   * @param message
   *          the message
   * @param t
   *          the throwable, may be null
   */
  public void log(Level level, String message, Throwable t);
}
