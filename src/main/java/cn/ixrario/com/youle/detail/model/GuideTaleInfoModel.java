/*
 * Serializable profile record whose public fields are read and written directly. Nearly every
 * field is a string with no default, so an unset field is null rather than empty.
 */
package cn.ixrario.com.youle.detail.model;

import cn.ixrario.com.common.business.bean.response.home.TaleLabel;

import java.io.Serializable;
import java.util.List;

public class GuideTaleInfoModel implements Serializable {

    public String uid;
    public String getui_id;
    public String getui_platform;
    public String hx_uuid;
    public String mobile;
    public String openid;
    public String unionid;
    public String app_openid;
    public String nickname;
    public String realname;
    public String remark;
    public String gender;
    public String birthdate;
    public String nation;
    public String idcard;
    public String wechat;
    public String avatar;
    public String idcard_photo;
    public String signature;
    public String usertype;
    public String status;
    public String approved_at;
    public String approved;
    public String enabled;
    public String level;
    /**
     * Declared as Object, so callers must check its runtime type before casting or reading it.
     */
    public Object specialty;
    public String invited_by;
    public String city_id;
    public String isorder;
    public String orders_amount;
    public String created;
    public String id;
    /**
     * Coordinates are kept as strings and must be parsed before any arithmetic.
     */
    public String longitude;
    public String latitude;
    /**
     * Has no initial value, so the list stays null until it is assigned.
     */
    public List<TaleLabel> labels;
}
