// Stand-in (stubs/hyphenate) for the Hyphenate (Easemob) IM SDK's EMChatManager.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The conversations, by the other side's id; a message sent is kept in its conversation.
 */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    /** Keeps the message in the conversation with its receiver, and marks it sent. */
    public synchronized void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        getConversation(message.getTo(), true).addMessage(message);
    }

    /** The conversation with id, null if there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    synchronized EMConversation getConversation(String id, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Removes the conversation (and so its messages); false if there was none. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    synchronized void clear() {
        conversations.clear();
    }
}
