/*
 * Coupon package detail as the server sends it. Top-level counts and times are strings, list holds
 * one ListBean per kind of coupon, and programme_info maps string keys to ProgrammeInfoBean
 * entries. No field is initialised and there are no setters, so every getter returns null until
 * the object is filled from outside.
 */
package cn.ixrario.com.youle.mycardvers.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 券包详情（接口 coupon/getpkg）：已领/未领人数、剩余有效秒数、是否过期、截止时间、包里的券和券对应的节目信息。
 */
public class CardDetailResponse implements Serializable {
    private String id;
    private String shared;
    private String last;
    private String timeout;
    /**
     * The overdue flag arrives as a String, not a boolean, so callers compare text rather than
     * test a boolean.
     */
    private String overdued;
    private String end_time;
    private List<ListBean> list;
    /**
     * Declared as a HashMap rather than a Map, so the getter hands out the concrete type.
     */
    private HashMap<String, ProgrammeInfoBean> programme_info;

    public String getId() {
        return id;
    }

    public String getShared() {
        return shared;
    }

    public String getLast() {
        return last;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getOverdued() {
        return overdued;
    }

    public String getEnd_time() {
        return end_time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public HashMap<String, ProgrammeInfoBean> getProgramme_info() {
        return programme_info;
    }

    /**
     * 包里的一种券：截止时间、面值、节目 id、张数。
     */
    public static class ListBean implements Serializable {
        private String end_time;
        private String face_price;
        private String programme_id;
        /**
         * total is the only primitive here, so a missing count reads 0 rather than null.
         */
        private int total;

        public String getEnd_time() {
            return end_time;
        }

        public String getFace_price() {
            return face_price;
        }

        public String getProgramme_id() {
            return programme_id;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * 节目券对应的节目与达人。
     */
    public static class ProgrammeInfoBean implements Serializable {
        private String avatar;
        private String nickname;
        private String programme_name;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProgramme_name() {
            return programme_name;
        }

        public String getUid() {
            return uid;
        }
    }
}
