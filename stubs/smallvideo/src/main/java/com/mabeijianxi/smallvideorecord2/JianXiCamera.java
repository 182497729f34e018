// Stand-in (stubs/smallvideo) for small-video-record2's JianXiCamera: where the videos go.
package com.mabeijianxi.smallvideorecord2;

/**
 * The folder that compressed videos are written to.
 */
public final class JianXiCamera {

    private static String videoCachePath;

    private JianXiCamera() {
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    /** Nothing to set up in this stand-in (it runs no encoder); debug and the log type are not used. */
    public static void initialize(boolean debug, String logType) {
    }
}
