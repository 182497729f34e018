/*
 * Holds the parsed hot-screen response. It has two banner lists, LeBanner items and
 * HotPaggerItemModel items, and getViewPaggerData returns the second. A yljs block carries a
 * title, a url and an image. An rqph block carries a title and a list of typed entries, and each
 * entry reports which row layout it uses.
 */
package cn.ixrario.com.youle.lemain.fragment.hot.model;

import cn.ixrario.com.common.business.bean.response.LeBanner;

import java.io.Serializable;
import java.util.List;

public class HotModel implements Serializable {

    public List<LeBanner> banner;
    public List<HotPaggerItemModel> banners;

    public List<HotPaggerItemModel> getViewPaggerData() {
        return banners;
    }

    public YljsBean yljs;
    public RqphBean rqph;

    public static class YljsBean {
        public String title;
        public ItemsBean items;

        public static class ItemsBean {
            public String url;
            public String image;
        }
    }

    public static class RqphBean {
        public String title;
        public List<ItemsBeanX> items;

        public static class ItemsBeanX {
            public String type;
            public String desc; // 描述
            public String mark;
            public String url; // url
            public String image; // 图片

            // "rqb" and "cyb" use the first item layout, everything else the second
            public int getType() {
                // A null type matches neither literal and falls through to 1, like any other
                // value.
                if ("rqb".equals(type) || "cyb".equals(type)) {
                    return 0;
                }
                return 1;
            }
        }
    }
}
