/*
 * Holds the user profile returned by login as a Serializable set of fields, so an instance can be
 * written whole into a Bundle or stream. Each field has a plain getter and setter with no checks
 * or defaults. Every field except isdaren is a String, so dates and gender stay as text and are
 * not parsed here.
 */
package cn.ixrario.com.youle.login.bean;

import java.io.Serializable;

/**
 * 登录返回的用户资料
 */
public class LoginResponse implements Serializable {

    private String uid;
    private String avatar;
    private String nickname;
    private String birthdate;
    /**
     * This is a primitive boolean, so it reads false when never set, while every String field
     * stays null.
     */
    private boolean isdaren;
    private String gender;
    private String signature;
    /**
     * The accessors keep the underscore: they are getHx_uuid and setHx_uuid.
     */
    private String hx_uuid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public boolean getIsdaren() {
        return isdaren;
    }

    public void setIsdaren(boolean isdaren) {
        this.isdaren = isdaren;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHx_uuid() {
        return hx_uuid;
    }

    public void setHx_uuid(String hx_uuid) {
        this.hx_uuid = hx_uuid;
    }
}
