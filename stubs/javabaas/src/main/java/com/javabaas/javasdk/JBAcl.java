package com.javabaas.javasdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the JavaBaas client's access list: who may read and write an object ("*" is everyone).
 * Stored with the object as {"*":{"read":true},"userId":{"read":true,"write":true}}.
 */
public class JBAcl {

    final Map<String, Map<String, Boolean>> access = new LinkedHashMap<>();

    public void setPublicReadAccess(boolean allowed) {
        set("*", "read", allowed);
    }

    public void setReadAccess(String userId, boolean allowed) {
        set(userId, "read", allowed);
    }

    public void setWriteAccess(String userId, boolean allowed) {
        set(userId, "write", allowed);
    }

    private void set(String who, String right, boolean allowed) {
        Map<String, Boolean> rights = access.get(who);
        if (rights == null) {
            rights = new LinkedHashMap<>();
            access.put(who, rights);
        }
        rights.put(right, allowed);
    }
}
