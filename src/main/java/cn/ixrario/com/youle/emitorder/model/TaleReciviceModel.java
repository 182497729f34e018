/*
 * Serializable profile record for the receiving side of an order, held in
 * TaleEmitItemModel.receiver. Unlike TaleInforModel, its talent_level, hxuuid and user_level are
 * longs. Avatar and specialty are typed as Object, so readers must check the runtime type before
 * casting. It also adds talent_mobile, city_name and idcard_photo_url.
 */
package cn.ixrario.com.youle.emitorder.model;

import java.io.Serializable;
import java.util.List;

public class TaleReciviceModel implements Serializable{
    public String id;
    public String uid;
    public String wechat;
    public String realname;
    public String idcard;
    public String idcard_photo;
    public String approved;
    public String city_id;
    public Object avatar;
    public String orders_amount;
    public String nickname;
    public String programme_name;
    public String programme_price;
    public String programme_duration;
    public String programme_intro;
    public String mobile;
    public String followers;
    public int age;
    public String programme_price_speedup;
    public String programme_type;
    public String idcard_photo_url;
    public String gender;
    public String birthdate;
    public String nation;
    public List<Integer> scenes;
    public long talent_level;
    public long hxuuid;
    public long user_level;
    public String talent_mobile;

    public String city_name;
    public Object specialty;
}
