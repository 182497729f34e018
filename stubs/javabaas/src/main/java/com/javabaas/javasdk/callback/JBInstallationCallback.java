package com.javabaas.javasdk.callback;

import com.javabaas.javasdk.JBException;

/**
 * Stand-in for the JavaBaas client's callback: the id of this device's installation. Called on the main thread.
 */
public abstract class JBInstallationCallback {

    public abstract void done(boolean success, String installationId, JBException e);
}
