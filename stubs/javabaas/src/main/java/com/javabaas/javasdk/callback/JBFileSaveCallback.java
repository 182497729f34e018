package com.javabaas.javasdk.callback;

import com.javabaas.javasdk.JBException;

/**
 * Stand-in for the JavaBaas client's callback: the outcome of saving a file. Called on the main thread.
 */
public abstract class JBFileSaveCallback {

    public abstract void done(boolean success, JBException e);
}
