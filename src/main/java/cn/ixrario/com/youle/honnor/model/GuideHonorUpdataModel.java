package cn.ixrario.com.youle.honnor.model;

import java.io.Serializable;

/**
 * Unlike the item model, this carries no acquired flag and no id.
 */
public class GuideHonorUpdataModel implements Serializable {

    /**
     * desc : desc1
     * image : xx.png
     * title : title1
     *
     */
    public String desc;
    public String image;
    public String title;

}
