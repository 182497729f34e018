/*
 * One cart entry as parsed from the server. It holds the service ID, the quantity as a string, the
 * provider uid, and a nested InfoBean with the provider's and service's details, all as strings
 * except level. It also holds isSelect and position, which are not part of the server fields.
 * getNum turns the string quantity into an int.
 */
package cn.ixrario.com.youle.shoppingcat.model;

public class ShopCatListModel {

    public ShopCatListModel(){}

    /**
     * programme_id : 服务ID
     * num : 数量
     * uid : 大神uid
     * info : {"id":"88","gender":"2","followers":"0","talent_points":"0","programme_type":"1","programme_name":"远程游戏指导","programme_intro":"远程复活3之类的","programme_price":"1000","programme_price_speedup":"1500","programme_duration":"500","show_times":"500","level":0}
     */
    public String id = "";

    public String programme_id;
    public String num;
    public String uid;
    public InfoBean info;
    //是否是勾选状态
    public boolean isSelect = false;
    /**
     * Defaults to -1 until a position is assigned.
     */
    public int position = -1;

    /**
     * Provider profile and service details; prices, durations and counts are kept as the strings
     * the server sends.
     */
    public static class InfoBean {
        /**
         * id : 88
         * gender : 2
         * followers : 0
         * talent_points : 0
         * programme_type : 1
         * programme_name : 远程游戏指导
         * programme_intro : 远程复活3之类的
         * programme_price : 1000
         * programme_price_speedup : 1500
         * programme_duration : 500
         * show_times : 500
         * level : 0
         */

        public String id;
        public String avatar;
        public String nickname;
        public String gender;
        public String birthdate;
        public String followers;
        public String talent_points;
        public String programme_type;
        public String programme_name;
        public String programme_intro;
        public String programme_price;
        public String programme_price_speedup;
        public String programme_duration;
        public String show_times;
        public int level;
        public String mobile;
        public String uid;
    }
    /**
     * Returns 0 when num is null or not a whole number, e.g. "3" gives 3 and "abc" gives 0, so
     * callers never see a parse exception.
     */
    public int getNum() {
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            return 0;
        }
    }
}
