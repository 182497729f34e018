/*
 * Plain request-type bean holding one talent's profile and programme fields as public strings and
 * ints; only programme_duration_text starts non-null, as an empty string.
 */
package cn.ixrario.com.youle.hotspeed.model;

import retrofit2.BaseRequest;

public class HotSpeedItemModel extends BaseRequest {
        public String uid;
        public String realname;
        public String nickname;
        public String gender;
        public String avatar;
        public String distance;
        public String signature;
        public int age;
        public int level;
        public String talent_points;
        public String orders_amount;
        public String programme_price_speedup;  //节目价格，加速规则下的展示价格
        public String programme_duration;
        public String programme_name;
        public String birthdate;
        public String programme_duration_text = "";
    }
