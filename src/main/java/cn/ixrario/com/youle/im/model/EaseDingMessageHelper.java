/*
 * Singleton that keeps per-conversation read-acknowledgement maps in memory; delete removes one
 * conversation's entry by its id.
 */
package cn.ixrario.com.youle.im.model;

import com.hyphenate.chat.EMConversation;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 已读回执（ding消息）的记录，按会话存放：消息id -> 已读的用户。删除会话时一并删除。
 */
public class EaseDingMessageHelper {

    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();

    private final Map<String, Map<String, Set<String>>> acks = new HashMap<>();

    private EaseDingMessageHelper() {
    }

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    /**
     * 删除这个会话的回执记录
     */
    public synchronized void delete(EMConversation conversation) {
        // A null conversation is ignored. Removal happens under the instance lock, so it does not
        // overlap any other synchronized access.
        if (conversation != null) {
            acks.remove(conversation.conversationId());
        }
    }
}
