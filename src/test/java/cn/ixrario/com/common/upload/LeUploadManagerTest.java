/*
 * Uploads temporary files through LeUploadManager to the file store behind StandIn.server(). It
 * then checks that the returned URL serves the same bytes and that a _File record of the right
 * size exists. uploadFile reports either {fileId, url} or an error pair through its callback.
 * uploadFiles reports once, after all files are done, with the count, ids and urls of the
 * successful uploads only.
 */
package cn.ixrario.com.common.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.JBQuery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.youle.net.StandIn;

/**
 * An upload through LeUploadManager: a token from the data client, the file posted by the upload SDK to the
 * file store of the settings (the stand-in server), which keeps it and serves it back.
 */
@RunWith(RobolectricTestRunner.class)
public class LeUploadManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once before the tests; the URL check below compares against
        // StandIn.server().url().
        StandIn.server();
    }

    @Test
    public void uploadFileStoresTheFileAndAnswersItsIdAndUrl() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = "相册里的一张照片".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        AtomicReference<String[]> answer = new AtomicReference<>();
        // true means the upload was started; the id and url arrive later through the callback.
        assertTrue(uploadFile(file, answer));
        String fileId = StandIn.await(answer)[0];
        String url = answer.get()[1];
        // The url is passed as the failure message so a mismatch shows the actual value. It must
        // lie under the server's files/ path and keep the .jpg ending.
        assertTrue(url, url.startsWith(StandIn.server().url() + "files/") && url.endsWith(".jpg"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, readAll(in));
        }
        JBObject stored = StandIn.find(JBQuery.getQuery("_File").whereEqualTo("_id", fileId)).get(0);
        // The stored record's size equals the number of UTF-8 bytes written to the file.
        assertEquals(bytes.length, stored.getInt("size"));

        // For a path that does not exist, uploadFile returns false.
        assertFalse(uploadFile(new File(file.getPath() + ".gone"), answer));
    }

    @Test
    public void uploadFilesReportsOnceAfterAllFilesWithTheSuccessesOnly() throws Exception {
        File first = File.createTempFile("first", ".jpg");
        File second = File.createTempFile("second", ".jpg");
        Files.write(first.toPath(), new byte[]{1, 2, 3});
        Files.write(second.toPath(), new byte[]{4, 5});
        File folder = Files.createTempDirectory("not-a-file").toFile(); // gets a token, but the upload of it fails
        List<Object[]> reports = new ArrayList<>();
        AtomicReference<Object[]> report = new AtomicReference<>();
        LeUploadManager.INSTANCE.uploadFiles(Arrays.asList(first, folder, second), (count, ids, urls) -> {
            reports.add(new Object[]{count, ids, urls});
            // reports collects every call, while report keeps only the first for await. A second
            // call would show up as reports.size() of 2.
            report.set(reports.get(0));
        });
        StandIn.await(report);
        for (int i = 0; i < 20; i++) { // no second report comes
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, reports.size());
        // Three inputs with the folder failing give a count of 2, and two ids and two urls, all
        // found as _File records.
        assertEquals(2, report.get()[0]);
        List<?> ids = (List<?>) report.get()[1];
        List<?> urls = (List<?>) report.get()[2];
        assertEquals(2, ids.size());
        assertEquals(2, urls.size());
        assertEquals(2, StandIn.find(JBQuery.getQuery("_File").whereContainedIn("_id", new ArrayList<>(ids))).size());
    }

    /**
     * LeUploadManager.INSTANCE.uploadFile(file, callback), the callback setting {fileId, url} or
     * {"error " + code, msg}.
     */
    private static boolean uploadFile(File file, AtomicReference<String[]> answer) {
        // The boolean LeUploadManager returns is passed through; the callback fills answer later.
        return LeUploadManager.INSTANCE.uploadFile(file, new LeUploadManager.LeUploadCallback() {
            @Override
            public void uploadError(int code, String msg) {
                answer.set(new String[]{"error " + code, msg});
            }

            @Override
            public void uploadSuccess(String fileId, String url) {
                answer.set(new String[]{fileId, url});
            }
        });
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The loop stops at end of stream, when read returns -1, and copies only the n bytes
        // actually read each time.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
