/*
 * Names used to store a downloaded update APK, plus the preferences key under which its download
 * id is kept.
 */
package cn.ixrario.com.youle.updatelibrary.common;

public class CommonCons {
    public static final String APP_FILE_NAME = "download" + "download.apk";
    public static final String SAVE_APP_LOCATION = "download";
    public static final String SAVE_APP_NAME = "download.apk";

    /**
     * apk download id
     */
    public static final String DOWNLOAD_APK_ID_PREFS = "download_apk_id_prefs";
}
