package com.javabaas.javasdk;

/**
 * Stand-in for the JavaBaas client's third-party sign-in data: what the platform handed the app.
 */
public class JBAuth {

    private String accessToken;
    private String openId;
    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
