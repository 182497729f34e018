package com.javabaas.javasdk.callback;

import com.javabaas.javasdk.JBException;

/**
 * Stand-in for the JavaBaas client's callback: the number of objects a query matches. Called on the main thread.
 */
public abstract class JBCountCallback {

    public abstract void done(boolean success, int count, JBException e);
}
