/*
 * Compresses a small temporary file through ZipVideoTask and checks the listener's two callbacks:
 * start, checked right after execute, and the result, awaited through StandIn.await. The result
 * must succeed and name a file in the DCIM juyoule folder whose bytes equal the input's.
 */
package cn.ixrario.com.youle.photosvideos.zipvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.youle.net.StandIn;

/**
 * Compressing a local video off the main thread: the task hands back the compressed file in the app's DCIM folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipVideoTaskTest {

    @Test
    public void compressesTheVideoIntoTheDcimFolderAndHandsItBack() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(video.toPath(), bytes);
        // The small-video library is set up before the task is created.
        ZipLocalMediaUtils.initSmallVideo();
        AtomicBoolean started = new AtomicBoolean();
        // Set by the listener and read by the test, so it is an AtomicReference that await can
        // watch.
        AtomicReference<OnlyCompressOverBean> over = new AtomicReference<>();
        new ZipVideoTask(video.getPath(), new ZipVideoTask.ZipVideoListener() {
            @Override
            public void onPreExecute() {
                started.set(true);
            }

            @Override
            public void onPostExecute(OnlyCompressOverBean result) {
                over.set(result);
            }
        }).execute();
        // Checked straight after execute, so onPreExecute has to run before execute returns.
        assertTrue(started.get());

        assertTrue(StandIn.await(over).isSucceed());
        File out = new File(over.get().getVideoPath());
        assertTrue(out.getPath(), out.getParentFile().equals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "juyoule")));
        // The output holds exactly the input bytes.
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
    }
}
