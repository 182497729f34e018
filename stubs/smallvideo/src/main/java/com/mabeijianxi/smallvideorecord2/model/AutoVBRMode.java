// Stand-in (stubs/smallvideo) for small-video-record2's AutoVBRMode: the automatic bit-rate mode (no encoder runs in this stand-in).
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode {

    public AutoVBRMode() {
    }
}
