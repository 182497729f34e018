/*
 * Holds one image URL for a tab model, which is empty rather than null by default.
 */
package cn.ixrario.com.youle.detail.fragment.comment.model;

import cn.ixrario.com.common.ui.array.data.BaseTabModel;

public class GuideImageItem extends BaseTabModel {
    public String url="";
}
