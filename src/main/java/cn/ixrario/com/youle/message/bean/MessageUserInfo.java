/*
 * Holds one user's uid, nickname, avatar and hx_uuid as Serializable fields with plain getters and
 * setters. None of them is checked or given a default, so any may be null until set.
 */
package cn.ixrario.com.youle.message.bean;

import java.io.Serializable;

/**
 * 按环信id查到的用户（user/getBy）
 */
public class MessageUserInfo implements Serializable {

    private String uid;
    private String nickname;
    private String avatar;
    /**
     * The accessors keep the underscore form of this name.
     */
    private String hx_uuid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHx_uuid() {
        return hx_uuid;
    }

    public void setHx_uuid(String hx_uuid) {
        this.hx_uuid = hx_uuid;
    }
}
