package com.javabaas.javasdk.callback;

import com.javabaas.javasdk.JBException;

import java.util.Map;

/**
 * Stand-in for the JavaBaas client's callback: the answer of a cloud function. Called on the main thread.
 */
public abstract class JBCloudCallback {

    public abstract void done(boolean success, Map<String, Object> data, JBException e);
}
