/*
 * Describes one photo or video entry of an album, usable as tab-model list data.
 */
package cn.ixrario.com.youle.detail.fragment.detail.model;

import cn.ixrario.com.common.ui.array.data.BaseTabModel;

import java.io.Serializable;

public class TaleItemPhotoDetail extends BaseTabModel implements Serializable {
    public String imgurl;
    public String imgurl_large;
    public String videourl;
    public String isvideo;
    public String albumid;
    public String type;

    /**
     * Calling equals on each literal keeps null fields from throwing; for example, type null with
     * isvideo N gives false, and isvideo Y gives true.
     */
    public boolean isVideo(){
        return "video".equals(type) || "Y".equals(isvideo) || "true".equals(isvideo);
    }
}
