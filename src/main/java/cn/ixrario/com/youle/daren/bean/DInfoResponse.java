/*
 * Deserialized profile of a user: avatar, nickname, age, gender, labels, birth date, level and the
 * nested TalentInfo, exposed through plain getters and setters.
 */
package cn.ixrario.com.youle.daren.bean;

import cn.ixrario.com.youle.detail.model.TalentInfo;

import java.io.Serializable;

/**
 * 达人信息（user/getdinfo）；gender "2" 为女
 */
public class DInfoResponse implements Serializable {

    private String did;
    private String dimg;
    private String nikename;
    private String age;
    /**
     * Whether the user is a 达人. It is a boolean, unlike the other scalar fields here, which are
     * all strings.
     */
    private boolean daRen;
    private String gender;
    private String label;
    private String birthdate;
    /**
     * The level is kept as text, so a caller that needs a number must parse it.
     */
    private String lv;
    /**
     * A nested object that stays null when it is never set, so callers check it before reading its
     * labels.
     */
    private TalentInfo talentInfo;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDimg() {
        return dimg;
    }

    public void setDimg(String dimg) {
        this.dimg = dimg;
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isDaRen() {
        return daRen;
    }

    public void setDaRen(boolean daRen) {
        this.daRen = daRen;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public TalentInfo getTalentInfo() {
        return talentInfo;
    }

    public void setTalentInfo(TalentInfo talentInfo) {
        this.talentInfo = talentInfo;
    }
}
