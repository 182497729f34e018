package cn.ixrario.com.youle;

import java.io.IOException;
import java.lang.reflect.Field;

import cn.ixrario.com.youle.net.StandIn;

/**
 * The app as the tests start it (robolectric.properties), against the stand-in server. On a phone each
 * start of the app is a new process; Robolectric starts a new application for every test in one JVM, where
 * ARouter would keep the first test's application as its context. So ARouter is let go before the app sets
 * it up again.
 */
public class TestLeApplication extends LeApplication {

    @Override
    public void onCreate() {
        try {
            StandIn.server();
            for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(type).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
