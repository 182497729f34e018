/*
 * Chat contact with a fixed id set in the constructor, plus a nickname and avatar URL that can
 * change later; both are null until set.
 */
package cn.ixrario.com.youle.im.domain;

/**
 * 聊天对象：环信id、昵称、头像
 */
public class EaseUser {

    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
