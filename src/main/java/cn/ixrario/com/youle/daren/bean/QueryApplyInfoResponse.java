/*
 * Deserialized copy of a talent application that was already submitted. It holds the review state,
 * the applicant's personal and contact details, city, ID card number and photo URL, the
 * programme's name, type, duration and introduction, the specialty, and the chosen scenes. Each
 * field is a plain getter and setter pair with no checks, and every value except the scene list is
 * a string.
 */
package cn.ixrario.com.youle.daren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已提交的达人申请（talent/checkhasapply）；approved："0" 审核中，"1" 通过，"2" 未通过
 */
public class QueryApplyInfoResponse implements Serializable {

    /**
     * Stored as text, so callers must compare it with "0", "1" or "2" as strings, not as numbers.
     */
    private String approved;
    private String birthdate;
    /**
     * The city's id and display name are two separate fields, so changing the city means setting
     * both.
     */
    private String city_id;
    private String city_name;
    private String gender;
    private String idcard;
    /**
     * URL of the uploaded ID card photo, not the image data itself.
     */
    private String idcard_photo_url;
    private String mobile;
    private String nation;
    /**
     * The duration is free text; its unit and number format are left to the caller.
     */
    private String programme_duration;
    private String programme_intro;
    private String programme_name;
    private String programme_type;
    private String realname;
    /**
     * Several scenes may be chosen, so they arrive as a list of strings; it may be null, so check
     * it before iterating.
     */
    private List<String> scenes;
    private String specialty;
    private String wechat;

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard_photo_url() {
        return idcard_photo_url;
    }

    public void setIdcard_photo_url(String idcard_photo_url) {
        this.idcard_photo_url = idcard_photo_url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getProgramme_duration() {
        return programme_duration;
    }

    public void setProgramme_duration(String programme_duration) {
        this.programme_duration = programme_duration;
    }

    public String getProgramme_intro() {
        return programme_intro;
    }

    public void setProgramme_intro(String programme_intro) {
        this.programme_intro = programme_intro;
    }

    public String getProgramme_name() {
        return programme_name;
    }

    public void setProgramme_name(String programme_name) {
        this.programme_name = programme_name;
    }

    public String getProgramme_type() {
        return programme_type;
    }

    public void setProgramme_type(String programme_type) {
        this.programme_type = programme_type;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public List<String> getScenes() {
        return scenes;
    }

    public void setScenes(List<String> scenes) {
        this.scenes = scenes;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
