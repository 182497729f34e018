/*
 * Describes one medal entry usable as tab-model list data; every field, including the alert flag
 * and creation time, is kept as a string.
 */
package cn.ixrario.com.youle.detail.fragment.detail.model;

import cn.ixrario.com.common.ui.array.data.BaseTabModel;

public class TaleHonorItem extends BaseTabModel {
    public String id;
    public String uid;
    public String medal_id;
    public String has_alert;
    public String medal_title;
    public String medal_image;
    public String created;
}
