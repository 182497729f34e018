package com.javabaas.javasdk.callback;

import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBObject;

/**
 * Stand-in for the JavaBaas client's callback: the object fetched by its id. Called on the main thread.
 */
public abstract class JBGetCallback<T extends JBObject> {

    public abstract void done(boolean success, T object, JBException e);
}
