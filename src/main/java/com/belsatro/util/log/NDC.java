package com.belsatro.util.log;

import java.util.Stack;

/**
 * This class hides and serves as a substitute for the underlying logging system's NDC
 * implementation.
 * 
 * <p>
 * The methods of this class are mapped to the corresponding methods of the underlying
 * system. For a detailed description on the effects of calling these methods, please
 * refer to the documentation of the underlying implementation. This class will just
 * simply dispatch the requests.
 */
public class NDC
{

    /**
     * Clear any nested diagnostic information if any. This method is useful in cases where the same
     * thread can be potentially used over and over in different unrelated requests.
     */
    public static void clear()
    {
        // The first call to any NDC method initializes LoggerFactory, which performs the binder
        // lookup. The lookup may print diagnostics to System.err.
        LoggerFactory.NDC_DELEGATE.clear();
    }

    /**
     * Clone the diagnostic context for the current thread.
     * 
     * <p>
     * Internally a diagnostic context is represented as a stack. A given thread can supply
     * the stack (i.e. diagnostic context) to a child thread so that the child can inherit
     * the parent thread's diagnostic context.
     * 
     * <p>
     * The child thread uses the {@link #inherit inherit} method to inherit the parent's
     * diagnostic context.
     * 
     * @return Stack A clone of the current thread's diagnostic context.
     */
    public static Stack<Object> cloneStack()
    {
        // Pairs with inherit(): the parent thread calls this and hands the result to the child.
        // The element type is Object, although push() only accepts Strings.
        return LoggerFactory.NDC_DELEGATE.cloneStack();
    }

    /**
     * Get the current nesting depth of this diagnostic context.
     */
    public static int getDepth()
    {
        // Reports the delegate's depth. There is no local bookkeeping here.
        return LoggerFactory.NDC_DELEGATE.getDepth();
    }

    /**
     * Inherit the diagnostic context of another thread.
     * 
     * <p>
     * The parent thread can obtain a reference to its diagnostic context using the
     * {@link #cloneStack cloneStack} method. It should communicate this information to its
     * child so that it may inherit the parent's diagnostic context.
     * 
     * @param stack
     *          The diagnostic context of the parent thread.
     */
    public static void inherit(Stack<Object> stack)
    {
        // The stack is expected to come from cloneStack() in the parent thread.
        LoggerFactory.NDC_DELEGATE.inherit(stack);
    }

    /**
     * Looks at the last diagnostic context at the top of this NDC without removing it.
     * 
     * <p>
     * The returned value is the value that was pushed last.
     * <p>
     * This method delegates the request to the underlying implementation.
     * 
     */
    public static String peek()
    {
        // What happens on an empty stack is decided by the delegate, not by this class.
        return LoggerFactory.NDC_DELEGATE.peek();
    }

    /**
     * Looks at and removes the last diagnostic context at the top of this NDC.
     * 
     * <p>
     * The returned value is the value that was pushed last.
     * <p>
     * This method delegates the request to the underlying implementation.
     * 
     */
    public static String pop()
    {
        // Each pop() should match an earlier push() on the same thread; an empty stack is handled
        // by the delegate.
        return LoggerFactory.NDC_DELEGATE.pop();
    }

    /**
     * Push new diagnostic context information for the current thread.
     * 
     * <p>
     * The contents of the <code>message</code> parameter is determined solely by the
     * client.
     * 
     * <p>
     * This method delegates the request to the underlying implementation.
     * 
     * @param message
     *          The new diagnostic context information.
     */
    public static void push(String message)
    {
        LoggerFactory.NDC_DELEGATE.push(message);
    }

    /**
     * Remove the diagnostic context for this thread.
     * 
     */
    public static void remove()
    {
        // Unlike clear(), this removes the thread's whole context entry, as the underlying
        // implementation defines it.
        LoggerFactory.NDC_DELEGATE.remove();
    }

    /**
     * Set maximum depth of this diagnostic context. If the current depth is smaller or
     * equal to <code>maxDepth</code>, then no action is taken.
     * 
     * <p>
     * This method is a convenient alternative to multiple {@link #pop} calls.
     * 
     */
    public static void setMaxDepth(int maxDepth)
    {
        // The argument is passed through unchanged; the delegate decides how to treat values out
        // of range.
        LoggerFactory.NDC_DELEGATE.setMaxDepth(maxDepth);
    }
}
