/*
 * Downloads an image over HTTP for sharing and decodes it into a Bitmap. Any I/O failure returns
 * null instead of throwing.
 */
package cn.ixrario.com.youle.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareUtils {

    /**
     * 下载分享用的图片，要在子线程调用
     * @param url 图片地址
     * @return 地址为空、下载失败或不是图片时为null
     */
    public static Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and on reading, so a stalled server yields null
            // after the timeout.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream gives null for data it cannot decode. The stream closes here, and
                // the connection is released in finally.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
