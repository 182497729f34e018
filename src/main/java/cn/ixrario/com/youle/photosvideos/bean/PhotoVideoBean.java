/*
 * One album entry, either an image or a video, marked by the video flag. imageUrl, imgurl_large
 * and videoUrl are independent fields, and nothing here keeps them consistent with that flag.
 * Every field is settable and the class is Serializable.
 */
package cn.ixrario.com.youle.photosvideos.bean;

import java.io.Serializable;

/**
 * 相册的一项：图片或视频，albumid 是 Album 行的 id（本地媒体没有）。
 */
public class PhotoVideoBean implements Serializable {
    private String albumid;
    private String imageUrl;
    private String imgurl_large;
    private String videoUrl;
    /**
     * Both booleans are primitive and read false until set.
     */
    private boolean video;
    /**
     * The accessor pair is isIsfocus and setIsfocus, built from the field name as it stands.
     */
    private boolean isfocus;

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImgurl_large() {
        return imgurl_large;
    }

    public void setImgurl_large(String imgurl_large) {
        this.imgurl_large = imgurl_large;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isIsfocus() {
        return isfocus;
    }

    public void setIsfocus(boolean isfocus) {
        this.isfocus = isfocus;
    }
}
