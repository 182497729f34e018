package cn.ixrario.com.youle.apkupdate.bean;

import java.io.Serializable;

/**
 * 版本信息 (GET appversion/get): the newest version of the app, what it brings (the update dialog's
 * content text), where its apk is downloaded, and whether the update may be put off.
 */
public class UpdateInfo implements Serializable {

    /**
     * version_code : 3
     * version_name : 1.2.0
     * content : 1.修复已知问题
     * download_url : http://../files/youle-1.2.0.apk
     * force : false
     */
    public int version_code;
    public String version_name;
    public String content;
    public String download_url;
    public boolean force;
}
