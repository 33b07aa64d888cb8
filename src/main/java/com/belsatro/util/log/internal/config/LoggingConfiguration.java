package com.belsatro.util.log.internal.config;

import com.belsatro.util.log.qualified.QualifiedLogListener;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's global logging configuration,
 * represents and manages the current state of the application's
 * logging components.
 *
 */
public final class LoggingConfiguration extends com.belsatro.util.log.config.LoggingConfiguration
{
  /**
   * Combines a primary and a secondary iterator into a
   * lazily evaluated iterable.
   */
  protected static abstract class CompositeIterable<T> implements Iterable<T>
  {
    /**
     * Each call asks getPrimary() and getSecondary() again, so every iteration sees the current
     * global listeners and the thread-local list of the calling thread.
     */
    @Override
    public Iterator<T> iterator()
    {
      return new Iterator<T>()
      {
        // Both are fixed when the iterator is created, so the secondary is the list of the thread
        // that called iterator(). Either may be null.
        private Iterator<T> primary = getPrimary();
        private Iterator<T> secondary = getSecondary();

        @Override
        public boolean hasNext()
        {
          return (primary != null && primary.hasNext()) || (secondary != null && secondary.hasNext());
        }

        @Override
        public T next()
        {
          // When the primary runs out, the secondary becomes the primary. Later calls then take
          // this first branch.
          if (primary != null && primary.hasNext()) return primary.next();
          if (secondary != null && secondary.hasNext())
          {
            primary = secondary;
            return primary.next();
          }

          throw new NoSuchElementException();
        }

        @Override
        public void remove()
        {
          // Listeners are changed only through the add and remove methods of the configuration.
          throw new UnsupportedOperationException();
        }
      };
    }

    /**
     * Obtain the fall-back iterator to use.
     */
    protected abstract Iterator<T> getSecondary();

    /**
     * Obtain the iterator to use.
     */
    protected abstract Iterator<T> getPrimary();
  }

  /**
   * Created eagerly when the class is initialized, so getGlobal() needs no synchronization.
   */
  private static final LoggingConfiguration cfg = new LoggingConfiguration();

  private final QualifiedLoggingConfiguration qualLogCfg;

  /**
   * Each thread gets its own list on its first add. Like the global list, it is iterated on a
   * snapshot, so a listener may add or remove listeners on its thread while being notified.
   */
  private final ThreadLocal<List<QualifiedLogListener>> tlListeners;

  /**
   * Iterators work on a snapshot, so adding or removing listeners while they are being notified
   * does not throw ConcurrentModificationException.
   */
  private final CopyOnWriteArrayList<QualifiedLogListener> listeners;

  /**
   * Prevent instantiation
   */
  private LoggingConfiguration()
  {
    qualLogCfg = new QualifiedLoggingConfiguration();
    tlListeners = new ThreadLocal<List<QualifiedLogListener>>();
    listeners = new CopyOnWriteArrayList<QualifiedLogListener>();
  }

  /**
   * The global logging configuration instance
   * @return the global logging configuration
   */
  public static LoggingConfiguration getGlobal()
  {
    return cfg;
  }

  /**
   * Configuration for qualified logging events, i.e.
   * message specific logging facilities.
   * @return the qualified logging facility configuration
   */
  public QualifiedLoggingConfiguration getQualifiedLoggingConfiguration()
  {
    return qualLogCfg;
  }

  @Override
  public void removeThreadLocalQualifiedLogListener(QualifiedLogListener listener)
  {
    if (listener != null)
    {
      List<QualifiedLogListener> list = tlListeners.get();
      // The list stays bound to the thread even after it becomes empty.
      if (list == null) return;
      list.remove(listener);
    }
  }

  @Override
  public void addQualifiedLogListener(QualifiedLogListener listener)
  {
    if (listener != null)
    {
      // Duplicates are kept: a listener added twice is notified twice, and each remove() drops a
      // single occurrence.
      listeners.add(listener);
    }
  }

  @Override
  public void removeQualifiedLogListener(QualifiedLogListener listener)
  {
    if (listener != null)
    {
      listeners.remove(listener);
    }
  }

  @Override
  public void addThreadLocalQualifiedLogListener(QualifiedLogListener listener)
  {
    if (listener != null)
    {
      List<QualifiedLogListener> list = tlListeners.get();
      if (list == null)
      {
        list = new CopyOnWriteArrayList<QualifiedLogListener>();
        tlListeners.set(list);
      }
      list.add(listener);
    }
  }

  /**
   * Returns an iterable that produces all the registered listeners lazily.
   * 
   * @return An Iterable for all registered listeners
   */
  public Iterable<QualifiedLogListener> getQualifiedLogListeners()
  {
    return compositeIterable;
  }

  /**
   * Checks if there are listeners registered
   * @return true iff there are no listeners registered
   */
  public boolean isQualifiedLogListenerListEmpty()
  {
    // Checks the global list first, so the thread-local lookup is skipped when global listeners
    // exist.
    if (!listeners.isEmpty()) return false;
    final List<QualifiedLogListener> list = tlListeners.get();
    if (list == null) return true;
    return list.isEmpty();
  }

  /**
   * A single instance can serve all threads, because each iterator() call looks up the
   * thread-local list again. The field initializer only captures this instance; the lists are read
   * later.
   */
  private final Iterable<QualifiedLogListener> compositeIterable = new CompositeIterable<QualifiedLogListener>()
  {
    @Override
    protected Iterator<QualifiedLogListener> getPrimary()
    {
      return listeners.iterator();
    }

    @Override
    protected Iterator<QualifiedLogListener> getSecondary()
    {
      final List<QualifiedLogListener> lst = tlListeners.get();
      return lst != null ? lst.iterator() : null;
    }
  };
}
