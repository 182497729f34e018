// Stand-in (stubs/sonic) for VasSonic's SonicEngine.
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine, made once: hands out sessions, a pre-created one first.
 */
public class SonicEngine {

    private static SonicEngine sInstance;

    private final SonicRuntime runtime;
    private final SonicConfig config;
    private final Map<String, SonicSession> preCreated = new HashMap<>();

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    /** Whether the engine has been made. */
    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime, config);
        }
        return sInstance;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return sInstance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    /** Makes a session for url ahead of use; false if one is waiting already. */
    public synchronized boolean preCreateSession(String url, SonicSessionConfig sessionConfig) {
        if (preCreated.containsKey(url)) {
            return false;
        }
        preCreated.put(url, new SonicSession(url, sessionConfig));
        return true;
    }

    /** The session pre-created for url, else a new one. */
    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        SonicSession session = preCreated.remove(url);
        return session != null ? session : new SonicSession(url, sessionConfig);
    }
}
