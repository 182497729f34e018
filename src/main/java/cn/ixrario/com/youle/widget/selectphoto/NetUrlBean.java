/*
 * Holds one remote media item: an id, a URL, an optional separate video URL and a video flag. It
 * is Serializable so lists of it can travel inside PickerBuilder through an Intent extra.
 */
package cn.ixrario.com.youle.widget.selectphoto;

import java.io.Serializable;

public class NetUrlBean implements Serializable {

    private String id;
    private String netUrl;
    private String netVideoUrl;
    private boolean isVideo;

    /**
     * netVideoUrl stays null with this constructor; use the four-argument one when the video has
     * its own URL.
     */
    public NetUrlBean(String id, String netUrl, boolean isVideo) {
        this.id = id;
        this.netUrl = netUrl;
        this.isVideo = isVideo;
    }

    public NetUrlBean(String id, String netUrl, String netVideoUrl, boolean isVideo) {
        this.id = id;
        this.netUrl = netUrl;
        this.isVideo = isVideo;
        this.netVideoUrl = netVideoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getNetVideoUrl() {
        return netVideoUrl;
    }

    public void setNetVideoUrl(String netVideoUrl) {
        this.netVideoUrl = netVideoUrl;
    }
}
