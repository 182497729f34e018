package com.javabaas.javasdk.callback;

import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBUser;

/**
 * Stand-in for the JavaBaas client's callback: the signed-in user. Called on the main thread.
 */
public abstract class JBLoginCallback {

    public abstract void done(boolean success, JBUser user, JBException e);
}
