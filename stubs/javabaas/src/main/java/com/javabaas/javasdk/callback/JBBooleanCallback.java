package com.javabaas.javasdk.callback;

import com.javabaas.javasdk.JBException;

/**
 * Stand-in for the JavaBaas client's callback: the outcome of a save, update, delete, SMS code or phone binding. Called on the main thread.
 */
public abstract class JBBooleanCallback {

    public abstract void done(boolean success, JBException e);
}
