/*
 * Turns an image path into a full address using the server URL from settings.
 */
package cn.ixrario.com.youle.utils;

import android.text.TextUtils;

import cn.ixrario.com.common.business.SettingUtils;

public class FromatUtils {

    /**
     * 图片地址：完整地址原样返回，服务器给的相对路径补上服务器地址
     * @param url 图片地址
     * @return 为空时原样返回
     */
    public static String fromatImgUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String server = SettingUtils.get("server.url");
        // Exactly one slash joins the parts. Base "S" with "/img/1.png" gives "S/img/1.png", and
        // so does base "S/" with "img/1.png".
        return (server.endsWith("/") ? server : server + "/") + (url.startsWith("/") ? url.substring(1) : url);
    }
}
