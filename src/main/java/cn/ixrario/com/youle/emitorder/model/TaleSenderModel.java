/*
 * Serializable profile record for the sending side of an order, held in TaleEmitItemModel.sender.
 * Balance and the points counters are strings. Age and level are ints, and avatar is typed as
 * Object.
 */
package cn.ixrario.com.youle.emitorder.model;

import java.io.Serializable;

public class TaleSenderModel implements Serializable {
    public String uid;
    public int age;
    public String enabled;
    public String nickname;
    public String balance;
    public String signature;
    public String created;
    public int level;
    public Object avatar;
    public String hx_uuid;
    public String mobile;
    public String gender;
    public String birthdate;
    public String talent_points;
    public String unionid;
    public String points;
    public String online_time;
    public String usertype;
    public String openid;
    public String app_openid;
    public String followers;
    public String invited_by;
    public String user_points;

}
