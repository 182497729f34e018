package cn.ixrario.com.youle.daren.bean;

import java.io.Serializable;

/**
 * 达人申请时上传的一张照片或一段视频
 */
public class QueryApplyPhotosResponse implements Serializable {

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
