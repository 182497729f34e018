/*
 * Holds the two URLs of one comment image, a thumbnail and a large version.
 */
package cn.ixrario.com.youle.detail.fragment.comment.model;

import java.io.Serializable;

public class CommentImageModel implements Serializable {
    public String thumb;
    public String large;
}
