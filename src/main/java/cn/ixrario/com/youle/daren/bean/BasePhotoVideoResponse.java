/*
 * Server reply for an uploaded file, giving its id and URL; QueryApplyPhotosResponse extends it
 * for application photos and videos.
 */
package cn.ixrario.com.youle.daren.bean;

import java.io.Serializable;

/**
 * 上传照片、视频、身份证后服务器返回的文件：id 和地址
 */
public class BasePhotoVideoResponse implements Serializable {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
