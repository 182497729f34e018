/*
 * Request body for an application form, carrying personal details, performance details and
 * uploaded media references. Every value is set once through the constructor, and the class shows
 * no getters or setters.
 */
package cn.ixrario.com.youle.daren.bean;

import retrofit2.BaseRequest;

public class ApplyTeRequest extends BaseRequest {

    /**
     * realname : string 真实姓名
     * nation : string 民族
     * city_id : string 城市id
     * mobile : string 手机
     */
    private String idcard_photo;
    private String realname;
    private String gender;
    private String birthday;
    private String nation;
    private String city_id;
    private String mobile;
    private String idcard;
    private String wechat;
    private String specialty;
    private String[] programme_scenes;// 表演场景
    private String programme_name;
    /**
     * Kept as a String, not a number, like every other scalar field here.
     */
    private String programme_mins;// 表演时间
    private String programme_type;// 表演类型
    private String programme_intro;

    /**
     * The arrays are stored by reference as passed, so later changes to the caller's arrays show
     * up in this request.
     */
    private String[] photos;
    private String[] videos;
    private String label_ids;

    /**
     * Arguments are positional and nearly all are String, so a swapped pair still compiles. Note
     * that idcard_photo comes after programme_intro here, not first as in the field list, and
     * label_ids is a single String while photos and videos are arrays.
     */
    public ApplyTeRequest(String realname, String gender, String birthday, String nation, String city_id, String mobile, String idcard, String wechat, String specialty, String[] programme_scenes, String programme_name, String programme_mins, String programme_type, String programme_intro, String idcard_photo, String[] photos, String[] videos, String label_ids) {
        this.realname = realname;
        this.gender = gender;
        this.birthday = birthday;
        this.nation = nation;
        this.city_id = city_id;
        this.mobile = mobile;
        this.idcard = idcard;
        this.wechat = wechat;
        this.specialty = specialty;
        this.programme_scenes = programme_scenes;
        this.programme_name = programme_name;
        this.programme_mins = programme_mins;
        this.programme_type = programme_type;
        this.programme_intro = programme_intro;
        this.photos = photos;
        this.idcard_photo = idcard_photo;
        this.videos = videos;
        this.label_ids = label_ids;
    }
}
