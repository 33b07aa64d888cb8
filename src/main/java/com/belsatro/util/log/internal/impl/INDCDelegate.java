/*
 * Declares the NDC backend a binder creates; each static NDC method forwards to the same-named
 * method here, which supplies the actual behaviour.
 */
package com.belsatro.util.log.internal.impl;

import java.util.Stack;

public interface INDCDelegate
{
  public void clear();
  
  public Stack<Object> cloneStack();
  
  public void inherit(Stack<Object> stack);
  
  public int getDepth();
  
  public String pop();
    
  public String peek();
  
  public void push(String message);
  
  public void remove();
  
  public void setMaxDepth(int maxDepth);
}
