// Stand-in (stubs/hyphenate) for the Hyphenate (Easemob) IM SDK's EMClient. The IM service is not rebuilt: sign-in always succeeds, and the
// messages live in this process only.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * The IM client: who is signed in, and the chat manager with the conversations.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Signs userName in (any password); callback, if given, gets onSuccess at once. */
    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Signs out; the conversations are dropped. */
    public void logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The signed-in user's id, null when none. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
