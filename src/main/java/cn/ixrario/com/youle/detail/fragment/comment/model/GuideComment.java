/*
 * Wraps the list of comments that builder sets into or appends to the adapter.
 */
package cn.ixrario.com.youle.detail.fragment.comment.model;

import java.io.Serializable;
import java.util.List;

public class GuideComment implements Serializable {
    public List<LeOrderComment> commentlist;
}
