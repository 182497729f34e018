package cn.ixrario.com.youle.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.JBQuery;
import com.javabaas.javasdk.callback.JBFindCallBack;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.common.http.BaseApi;
import cn.ixrario.com.common.http.HttpApi;
import standin.server.StandInServer;

/**
 * The stand-in server for the tests: one per test JVM, seeded from its data file, on a free port. The app's
 * settings (server.url, upload.url) point at it; call server() before the app starts (in @BeforeClass).
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.seeded().start(0);
            System.setProperty("youle.server.url", server.url());
            System.setProperty("youle.upload.url", server.url());
            restBaseUrl(server.url());
        }
        return server;
    }

    /**
     * The REST client takes its base URL once, when the first app of the test JVM starts (maybe
     * before this server): it is pointed here too.
     */
    private static void restBaseUrl(String url) {
        try {
            Field field = BaseApi.class.getDeclaredField("base_url");
            field.setAccessible(true);
            field.set(HttpApi.instance(), url);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, where the answers are delivered, until the value is set (at most 10 s). */
    public static <T> T await(AtomicReference<T> value) throws InterruptedException {
        for (int i = 0; i < 400 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (value.get() == null) {
            throw new AssertionError("no answer from the stand-in server");
        }
        return value.get();
    }

    /** The objects the query finds; fails the test on an error. */
    public static List<JBObject> find(JBQuery<JBObject> query) throws InterruptedException {
        AtomicReference<List<JBObject>> found = new AtomicReference<>();
        AtomicReference<JBException> error = new AtomicReference<>();
        query.findInBackground(new JBFindCallBack<JBObject>() {
            @Override
            public void done(boolean success, List<JBObject> list, JBException e) {
                error.set(e);
                found.set(success ? list : new ArrayList<>());
            }
        });
        await(found);
        if (error.get() != null) {
            throw new AssertionError(error.get().getMessage());
        }
        return found.get();
    }
}
