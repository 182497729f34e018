package com.javabaas.javasdk.callback;

import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBObject;

import java.util.List;

/**
 * Stand-in for the JavaBaas client's callback: the objects a query found. Called on the main thread.
 */
public abstract class JBFindCallBack<T extends JBObject> {

    public abstract void done(boolean success, List<T> list, JBException e);
}
