/*
 * Holds one gift record: its name and image, a channel, and the order ids it is tied to.
 */
package cn.ixrario.com.youle.detail.fragment.comment.model;

import java.io.Serializable;

public class GuideRewordItem implements Serializable {
    public String id;
    public String order_id;
    public String gift_name;
    public String gift_image;
    public String channel;
    public String for_order_id;
}
