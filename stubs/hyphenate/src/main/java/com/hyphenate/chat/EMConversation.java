// Stand-in (stubs/hyphenate) for the Hyphenate (Easemob) IM SDK's EMConversation.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages with one other side, oldest first.
 */
public class EMConversation {

    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id) {
        this.id = id;
    }

    /** The other side's id. */
    public String conversationId() {
        return id;
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** The newest message, null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }
}
