/*
 * Holds the current user's profile in one process-wide instance. `getInstance` creates it lazily.
 * `saveUserInfo` fills it from a login response and `updateUserInfo` from a daren info response.
 * Each of them then posts an event with code 1001 carrying that same instance, so subscribers read
 * the fresh values from it. Getters return the stored fields as set, except `getImg`, which
 * formats the image address on each read.
 */
package cn.ixrario.com.youle.userinfo.service;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.youle.daren.bean.DInfoResponse;
import cn.ixrario.com.youle.detail.model.TalentInfo;
import cn.ixrario.com.youle.login.bean.LoginResponse;
import cn.ixrario.com.youle.utils.FromatUtils;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    /**
     * Shared instance, created on the first `getInstance` call and reused afterwards.
     */
    private static UserInfo mInstance;
    private UserInfo() {
    }

    public static UserInfo getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (mInstance == null) {
            synchronized (UserInfo.class) {
                if (mInstance == null) {
                    mInstance = new UserInfo();
                }
            }
        }

        return mInstance;
    }

    private String uid;
    private String img;
    private String nikename;
    private String age;
    private String sex;
    private boolean isDaRen;
    private String lab;
    private String hx_uuid;
    private String birthdate;
    private String getuiClientId;

    private String[] labelIds;
    private String[] labelNames;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImg() {
        // The raw value from the setter is kept, and `FromatUtils` is applied on every read.
        return FromatUtils.fromatImgUrl(img);
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isDaRen() {
        return isDaRen;
    }

    public void setDaRen(boolean daRen) {
        isDaRen = daRen;
    }

    public String getLab() {
        return lab;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    public String getHx_uuid() {
        return hx_uuid;
    }

    public void setHx_uuid(String hx_uuid) {
        this.hx_uuid = hx_uuid;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getGetuiClientId() {
        return getuiClientId;
    }

    public void setGetuiClientId(String getuiClientId) {
        this.getuiClientId = getuiClientId;
    }

    public String[] getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String[] labelIds) {
        this.labelIds = labelIds;
    }

    public String[] getLabelNames() {
        return labelNames;
    }

    public void setLabelNames(String[] labelNames) {
        this.labelNames = labelNames;
    }

    /**
     * Overwrites the fields it sets on the shared instance; the label arrays and `getuiClientId`
     * keep whatever values they had before.
     */
    public static void saveUserInfo(LoginResponse response){
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.setUid(response.getUid());
        userInfo.setImg(response.getAvatar());
        userInfo.setNikename(response.getNickname());
        userInfo.setAge(response.getBirthdate());
        userInfo.setDaRen(response.getIsdaren());
        userInfo.setSex(response.getGender());
        userInfo.setLab(response.getSignature());
        userInfo.setHx_uuid(response.getHx_uuid());
        userInfo.setBirthdate(response.getBirthdate());
        // Subscribers receive the singleton itself, not a copy, under event code 1001.
        EventUtils.post(new Event<>(1001,userInfo));
    }


    /**
     * Updates the user info from a daren info response.
     */
    public static void updateUserInfo(DInfoResponse response){
        // Unlike `saveUserInfo`, this leaves `hx_uuid` unchanged and replaces the labels only when
        // talent info is present.
        final UserInfo info = UserInfo.getInstance();
        info.setUid(response.getDid());
        info.setImg(response.getDimg());
        info.setNikename(response.getNikename());
        info.setAge(response.getAge());
        info.setDaRen(response.isDaRen());
        info.setSex(response.getGender());
        info.setLab(response.getLabel());
        info.setBirthdate(response.getBirthdate());

        // Without talent info, the label ids and names from an earlier update remain.
        if(response.getTalentInfo() != null){
            TalentInfo talentInfo = response.getTalentInfo();
            if(talentInfo != null){
                List<TalentInfo.LabelsBean> labels = talentInfo.getLabels();
                // `getLabels()` must not be null. Both arrays share one index, so labels with ids
                // "3", "7" and names "A", "B" give ids ["3", "7"] and names ["A", "B"].
                String[] ids = new String[labels.size()];
                String[] names = new String[labels.size()];
                int position = 0;
                for (TalentInfo.LabelsBean labelsBean : labels) {
                    ids[position] = labelsBean.getId();
                    names[position] = labelsBean.getName();
                    position ++;
                }

                info.setLabelIds(ids);
                info.setLabelNames(names);
            }
        }


        // Uses the same code 1001 as `saveUserInfo`, so subscribers cannot tell which response
        // caused the update.
        EventUtils.post(new Event<>(1001, info));
    }
}
