package cn.ixrario.com.youle.honnor.model;

import java.io.Serializable;

/**
 * Detail payload for one medal, delivered to the view by onTaleHonnorDetailSuccess.
 */
public class GuideHonnorDetailModel implements Serializable {

    /**
     * acquired : true
     * acquired_at : 1571066296403
     * desc : desc
     * image : xx.png
     * title : title
     * peoples : 1000,
     */
    public boolean acquired;
    public long acquired_at;
    public String desc;
    public String image;
    public String title;
    public long peoples;

}
