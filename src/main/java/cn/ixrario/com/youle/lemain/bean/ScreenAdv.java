package cn.ixrario.com.youle.lemain.bean;

import java.io.Serializable;

/**
 * 开屏广告 (GET marketing/firstScreenAdv): the picture shown at start and the page it opens
 * (title and url, as ScreenAdvWeb loads it).
 */
public class ScreenAdv implements Serializable {

    /**
     * title : 周末派对季
     * image : http://../files/a5.png
     * url : http://../web/pageSize/introduction
     */
    public String title;
    public String image;
    public String url;
}
