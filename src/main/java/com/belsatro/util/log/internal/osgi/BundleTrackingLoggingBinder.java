/*
 * Tracks OSGi bundles in installed, resolved or active state and is itself a LoggingBinder whose
 * logger factory, NDC and MDC delegates forward each call to whichever bundle's binder is
 * currently active. A bundle that carries the services file becomes a candidate; when no binder is
 * active, one candidate is chosen, the classes listed in its file are tried until one
 * instantiates, and the resulting factory and delegates are kept together in an ActiveBundle.
 * Losing the active bundle clears it and picks another candidate. Until a binder is active, the
 * forwarders fall back to SimpleLoggerFactory and the null NDC and MDC, so they can be created
 * before any binder exists.
 */
package com.belsatro.util.log.internal.osgi;

import com.belsatro.util.log.Logger;
import com.belsatro.util.log.internal.impl.ILoggerFactory;
import com.belsatro.util.log.internal.impl.IMDCDelegate;
import com.belsatro.util.log.internal.impl.INDCDelegate;
import com.belsatro.util.log.internal.impl.LoggingBinder;
import com.belsatro.util.log.internal.simple.NullMDC;
import com.belsatro.util.log.internal.simple.NullNDC;
import com.belsatro.util.log.internal.simple.SimpleLoggerFactory;
import com.belsatro.util.log.qualified.QualifiedLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.util.tracker.BundleTracker;

final class BundleTrackingLoggingBinder extends BundleTracker implements LoggingBinder
{
    /**
     * Resource path of the service-provider file named after the LoggingBinder interface's fully
     * qualified name; its presence in a bundle is what makes that bundle a candidate.
     */
    static final String SERVICES_FILE = "META-INF/services/" + LoggingBinder.class.getName();
    
    /**
     * Bundles that ship the services file. Being a HashSet, it picks the active candidate in no
     * fixed order. It and the choice of the active binder are guarded by this tracker's lock, since
     * bundle events may arrive on several framework threads at once.
     */
    private final Set<Bundle> candidates = new HashSet<Bundle>();
    
    /**
     * Written only while holding this tracker's lock but read without it by the forwarders;
     * volatile makes each newly assigned ActiveBundle visible to those readers. Null means no
     * binder is usable yet.
     */
    private volatile ActiveBundle active;
    
    /**
     * Bundles the chosen bundle with the factory and delegates its binder created once at
     * construction, so a switch replaces all three together and a reader never mixes parts of two
     * binders.
     */
    final class ActiveBundle
    {
        private final Bundle bundle;
        private final ILoggerFactory loggerFactory;
        private final INDCDelegate ndcDelegate;
        private final IMDCDelegate mdcDelegate;
        
        /**
         * Calls each of the binder's three create methods exactly once; if one throws, the
         * exception leaves updateActive before the assignment, so active keeps its previous value.
         */
        public ActiveBundle(final Bundle bundle, final LoggingBinder binder)
        {
            this.bundle = bundle;
            this.loggerFactory = binder.createLoggerFactory();
            this.ndcDelegate = binder.createNDCDelegate();
            this.mdcDelegate = binder.createMDCDelegate();
        }

        public Bundle getBundle()
        {
            return bundle;
        }

        public ILoggerFactory getLoggerFactory()
        {
            return loggerFactory;
        }

        public IMDCDelegate getMdcDelegate()
        {
            return mdcDelegate;
        }

        public INDCDelegate getNdcDelegate()
        {
            return ndcDelegate;
        }
    }
    
    @SuppressWarnings("unchecked")
    public BundleTrackingLoggingBinder(final BundleContext context)
    {
        // The mask selects bundles that are installed, resolved or active; with a null customizer
        // the tracker calls this class's own addingBundle and removedBundle overrides.
        super(context, Bundle.INSTALLED | Bundle.ACTIVE | Bundle.RESOLVED, null);
    }
    
    @Override
    public synchronized Object addingBundle(final Bundle bundle, @SuppressWarnings("unused") final BundleEvent event)
    {
        if (null != bundle.getResource(SERVICES_FILE))
        {
            candidates.add(bundle);
            
            // A new candidate only triggers a selection when nothing is active; an already active
            // binder is never replaced by a later arrival.
            if (null == active)
                updateActive();
            
            // Tracked, so that the tracker calls removedBundle for it.
            return bundle;
        }
        
        // Null tells the tracker to ignore this bundle, so removedBundle is never called for
        // bundles lacking the services file.
        return null;
    }
    
    /**
     * Both callers hold this tracker's lock. Tries the first candidate the iterator yields; if it
     * loads no binder it is dropped from the set and the method recurses, so the recursion depth
     * is at most the number of candidates. With no candidates left, active keeps whatever value it
     * had.
     */
    private void updateActive()
    {
        if (candidates.size() > 0)
        {
            final Bundle candidate = candidates.iterator().next();
            final LoggingBinder binder = tryLoadBinder(candidate);
            if (null != binder)
            {
                active = new ActiveBundle(candidate, binder);
            }
            else
            {
                candidates.remove(candidate);
                updateActive();
            }
        }
    }
    
    @Override
    public synchronized void removedBundle(final Bundle bundle, @SuppressWarnings("unused") final BundleEvent event, @SuppressWarnings("unused") final Object object)
    {
        // Removing the bundle first ensures updateActive below cannot pick the departing bundle
        // again.
        if (candidates.contains(bundle))
            candidates.remove(bundle);
        
        // Only losing the active bundle forces a new choice; if no remaining candidate loads a
        // binder, active stays null and the forwarders use their fallback implementations.
        if ((null != active) && (active.getBundle() == bundle))
        {
            active = null;
            updateActive();
        }
    }
    
    /**
     * Reads the file with the platform's default charset, trims each line and skips lines starting
     * with '#'; blank lines are kept as empty strings. The reader is closed even if reading
     * throws.
     */
    protected List<String> parse(final URL url) throws IOException
    {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
        String line;
        final List<String> classes = new ArrayList<String>();
        
        try
        {
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                if (!line.startsWith("#"))
                {
                    classes.add(line);
                }
            }
        }
        finally
        {
            reader.close();
        }
        
        return classes;
    }
    
    /**
     * Returns the first listed class that loads through the bundle, instantiates via its
     * no-argument constructor and casts to LoggingBinder; any exception for one name, including a
     * failed cast, is printed to standard error and the next name is tried. Returns null if the
     * file can't be read or no name works.
     */
    private LoggingBinder tryLoadBinder(final Bundle bundle)
    {
        List<String> classes;
        
        try
        {
            classes = parse(bundle.getResource(SERVICES_FILE));
        }
        catch (@SuppressWarnings("unused") final IOException e)
        {
            System.err.println("FAILED parsing " + SERVICES_FILE + " from bundle: " + bundle.getSymbolicName());
            return null;
        }
        
        if ((classes != null) && (classes.size() != 0))
        {
            for (final String classname : classes)
            {
                try
                {
                    final Class<?> clazz = bundle.loadClass(classname);
                    return (LoggingBinder) clazz.newInstance();
                }
                catch (@SuppressWarnings("unused") final Exception e)
                {
                    System.err.println("FAILED to load logging binder (" + classname
                        + ")from bundle: " + bundle.getSymbolicName());
                }
            }
        }
        
        return null;
    }

    /**
     * The returned delegate holds no binder of its own: each call re-reads active through
     * getTarget, so it reaches whichever binder is active at that moment, or a NullNDC before any
     * is. After a switch, calls go to the new binder's delegate, not the one that earlier pushes
     * reached.
     */
    public INDCDelegate createNDCDelegate()
    {
        return new INDCDelegate()
        {
            // One NullNDC per created delegate, used for every call made while active is null.
            private final INDCDelegate alternative = new NullNDC();
            
            public void setMaxDepth(int maxDepth)
            {
                getTarget().setMaxDepth(maxDepth);
            }
            
            private INDCDelegate getTarget()
            {
                // Copying the volatile field into a local reads it once, so the null check and the
                // use see the same ActiveBundle even if another thread changes active in between.
                final ActiveBundle ab = active;
                final INDCDelegate target;
                if (null != ab)
                    target = ab.getNdcDelegate();
                else
                    target = alternative;
                
                return target;
            }
            
            public void remove()
            {
                getTarget().remove();
            }
            
            public void push(String message)
            {
                getTarget().push(message);
            }
            
            public String pop()
            {
                return getTarget().pop();
            }
            
            public String peek()
            {
                return getTarget().peek();
            }
            
            public void inherit(Stack<Object> stack)
            {
                getTarget().inherit(stack);
            }
            
            public int getDepth()
            {
                return getTarget().getDepth();
            }
            
            public Stack<Object> cloneStack()
            {
                return getTarget().cloneStack();
            }
            
            public void clear()
            {
                getTarget().clear();
            }
        };
    }
    
    /**
     * Forwards the same way as the NDC delegate, with a NullMDC fallback: while no binder is
     * active, put and remove do nothing and get returns null.
     */
    public IMDCDelegate createMDCDelegate()
    {
        return new IMDCDelegate()
        {
            private final IMDCDelegate alternative = new NullMDC();
            private IMDCDelegate getTarget()
            {
                final ActiveBundle ab = active;
                final IMDCDelegate target;
                if (null != ab)
                    target = ab.getMdcDelegate();
                else
                    target = alternative;
                
                return target;
            }
            
            public void remove(String key)
            {
                getTarget().remove(key);
            }
            
            public void put(String key, Object value)
            {
                getTarget().put(key, value);
            }
            
            public Object get(String key)
            {
                return getTarget().get(key);
            }
        };
    }
    
    /**
     * Forwards each lookup to the active binder's factory, or to a SimpleLoggerFactory while none
     * is active. The logger the target returns is passed back unwrapped, so a logger obtained
     * earlier comes from whichever factory was active at that time.
     */
    public ILoggerFactory createLoggerFactory()
    {
        return new ILoggerFactory()
        {
            // Created with the forwarder and reused for every lookup made while no binder is
            // active.
            private final ILoggerFactory alternative = new SimpleLoggerFactory();
            private ILoggerFactory getTarget()
            {
                final ActiveBundle ab = active;
                final ILoggerFactory target;
                if (null != ab)
                    target = ab.getLoggerFactory();
                else
                    target = alternative;
                
                return target;
            }
            
            public Logger getRootLogger()
            {
                return getTarget().getRootLogger();
            }
            
            public QualifiedLogger getMessageIDLogger(String name)
            {
                return getTarget().getMessageIDLogger(name);
            }

            public QualifiedLogger getMessageIDLogger(Class<?> clazz)
            {
                return getTarget().getMessageIDLogger(clazz);
            }

            public Logger getLogger(Class<?> clazz)
            {
                return getTarget().getLogger(clazz);
            }

            public Logger getLogger(String name)
            {
                return getTarget().getLogger(name);
            }
        };
    }
    
}
