package com.javabaas.javasdk.callback;

import com.javabaas.javasdk.JBException;

import java.util.Map;

/**
 * Stand-in for the JavaBaas client's callback: an upload token (keys token and name: the token and the key to put the file under). Called on the main thread.
 */
public abstract class JBFileTokenCallback {

    public abstract void done(boolean success, Map<String, Object> data, JBException e);
}
