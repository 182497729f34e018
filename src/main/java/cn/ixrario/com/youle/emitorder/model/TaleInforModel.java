/*
 * Serializable profile record with identity, contact, programme, pricing and level fields, all
 * public and filled directly. Most values are strings. Age, talent_level, hxuuid and user_level
 * are ints, and scenes is a list of integers.
 */
package cn.ixrario.com.youle.emitorder.model;

import java.io.Serializable;
import java.util.List;

public class TaleInforModel  implements Serializable{
    public String uid;
    public String wechat;
    public String realname;
    public String idcard;
    public String idcard_photo;
    public String city_id;
    public String approved;
    public String id;
    public String nickname;
    public String mobile;
    public String programme_name;
    public String programme_price;
    public String followers;
    public int age;
    public String avatar;
    public String gender;
    public String birthdate;
    public String nation;
    public List<Integer> scenes;
    public int talent_level;
    public String programme_intro;
    public String programme_type;
    public String programme_duration;
    public int hxuuid;
    public String orders_amount;
    public int user_level;
    public String programme_price_speedup;
}
