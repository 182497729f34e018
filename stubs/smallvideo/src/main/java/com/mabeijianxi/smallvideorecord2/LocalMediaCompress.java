// Stand-in (stubs/smallvideo) for small-video-record2's LocalMediaCompress.
package com.mabeijianxi.smallvideorecord2;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * "Compresses" the configured video: this stand-in runs no encoder, the output is a copy of the
 * input, written to JianXiCamera's video cache path (else beside the input).
 */
public class LocalMediaCompress {

    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /** Blocks until done; the result tells whether it succeeded and where the output is. */
    public OnlyCompressOverBean startCompress() {
        OnlyCompressOverBean result = new OnlyCompressOverBean();
        File input = new File(config.getVideoPath());
        String cache = JianXiCamera.getVideoCachePath();
        File dir = cache != null ? new File(cache) : input.getParentFile();
        File output = new File(dir, System.currentTimeMillis() + ".mp4");
        if (!input.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return result;
        }
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            output.delete();
            return result;
        }
        result.setSucceed(true);
        result.setVideoPath(output.getPath());
        return result;
    }
}
