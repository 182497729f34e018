/*
 * One page of order comments: a list of CommentlistBean rows, each a read-only set of fields with
 * getters and no setters.
 */
package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价列表（接口 order/getcommentlist）的一页。
 */
public class MyEvalResponse implements Serializable {
    /**
     * Not initialised here, so getCommentlist returns null until the list is filled from outside.
     */
    private List<CommentlistBean> commentlist;

    public List<CommentlistBean> getCommentlist() {
        return commentlist;
    }

    /**
     * 一条评价：内容、图片、星级（字符串）、时间（秒级时间戳）、评价人头像与昵称。
     */
    public static class CommentlistBean implements Serializable {
        private String comment;
        /**
         * This too has no default, so it can be null as well as empty.
         */
        private List<String> comntimg;
        /**
         * Star level and time are both strings, so callers convert them before comparing, counting
         * stars or formatting a date.
         */
        private String comntlv;
        private String comnttime;
        private String imgurl;
        private String nikename;

        public String getComment() {
            return comment;
        }

        public List<String> getComntimg() {
            return comntimg;
        }

        public String getComntlv() {
            return comntlv;
        }

        public String getComnttime() {
            return comnttime;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getNikename() {
            return nikename;
        }
    }
}
