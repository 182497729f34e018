package cn.ixrario.com.youle.honnor.model;

import java.io.Serializable;

/**
 * One medal entry. The presenter collects these from the values of the response map.
 */
public class GuideHonorItemModel implements Serializable {

    /**
     * acquired : true
     * image : xx.png
     * desc : sdes
     * title : title
     * id :1
     */
    public boolean acquired;
    public String image;
    public String desc;
    public String title;
    public long id;

}
