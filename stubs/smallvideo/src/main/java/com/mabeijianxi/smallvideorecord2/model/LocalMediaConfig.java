// Stand-in (stubs/smallvideo) for small-video-record2's LocalMediaConfig (its builder is spelt "Buidler" there too).
package com.mabeijianxi.smallvideorecord2.model;

/**
 * What to compress and how; only the video path matters to this stand-in, which copies the video.
 */
public class LocalMediaConfig {

    private String videoPath;
    private int captureThumbnailsTime;
    private AutoVBRMode compressMode;
    private int frameRate;
    private float scale;

    public String getVideoPath() {
        return videoPath;
    }

    public static class Buidler {

        private final LocalMediaConfig config = new LocalMediaConfig();

        public Buidler setVideoPath(String videoPath) {
            config.videoPath = videoPath;
            return this;
        }

        public Buidler captureThumbnailsTime(int time) {
            config.captureThumbnailsTime = time;
            return this;
        }

        public Buidler doH264Compress(AutoVBRMode mode) {
            config.compressMode = mode;
            return this;
        }

        public Buidler setFramerate(int frameRate) {
            config.frameRate = frameRate;
            return this;
        }

        public Buidler setScale(float scale) {
            config.scale = scale;
            return this;
        }

        public LocalMediaConfig build() {
            return config;
        }
    }
}
