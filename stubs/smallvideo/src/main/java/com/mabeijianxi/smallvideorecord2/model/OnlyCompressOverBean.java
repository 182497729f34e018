// Stand-in (stubs/smallvideo) for small-video-record2's OnlyCompressOverBean: the result of a compression.
package com.mabeijianxi.smallvideorecord2.model;

public class OnlyCompressOverBean {

    private boolean succeed;
    private String videoPath;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    /** The output video; null when it failed. */
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
