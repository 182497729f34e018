package cn.ixrario.com.youle.im.widget.chatrow;

/**
 * 自定义消息行的提供者；聊天界面没有自定义行时为null，消息按文字行显示
 */
public interface EaseCustomChatRowProvider {
}
