package cn.ixrario.com.common.http.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 网络层使用的 Gson。
 */
public class GsonProvider {

    /**
     * 字段按 Java 名称读写，不转义 HTML 字符（如 URL 里的 &amp; 和 =）
     */
    public static Gson buildGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create();
    }
}
