/*
 * Holds one comment's author fields, its text and time, its attached images, and the gifts linked
 * to it.
 */
package cn.ixrario.com.youle.detail.fragment.comment.model;

import java.io.Serializable;
import java.util.List;

public class GuideCommentItem implements Serializable {
    public String uid;
    public String nikename;
    public String imgurl;
    public String comntlv;
    public String comment;
    public String comnttime;
    public List<CommentImageModel> comntimg;
    public List<GuideRewordItem> gifts;

}
