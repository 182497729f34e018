/*
 * Reads youle.properties from the classpath once, when the class loads, and answers each key from
 * the system property youle.<key> if it is set, otherwise from the file. A missing file leaves the
 * settings empty, while a read failure stops class loading with IllegalStateException.
 */
package cn.ixrario.com.common.business;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * 应用设置：youle.properties（随应用发布），系统属性 "youle.&lt;key&gt;" 可以替换其中的值。
 */
public class SettingUtils {

    private static final Properties SETTINGS = load();

    /**
     * H5页面的地址前缀
     */
    public static final String BASE_URL_SUB = get("server.url") + "web/";

    /**
     * 根据key获取设置
     * @param key
     * @return 没有该设置时为null
     */
    public static String get(String key) {
        return System.getProperty("youle." + key, SETTINGS.getProperty(key));
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = SettingUtils.class.getClassLoader().getResourceAsStream("youle.properties")) {
            if (in != null) {
                properties.load(new InputStreamReader(in, Charset.forName("UTF-8")));
            }
        } catch (IOException e) {
            throw new IllegalStateException("youle.properties", e);
        }
        return properties;
    }
}
