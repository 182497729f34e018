package cn.ixrario.com.youle;

import java.lang.reflect.Field;

/**
 * The app as the tests start it (robolectric.properties). On a phone each start of the app is a new
 * process; Robolectric starts a new application for every test in one JVM, where ARouter would keep the
 * first test's application as its context. So ARouter is let go before the app sets it up again.
 */
public class TestLeApplication extends LeApplication {

    @Override
    public void onCreate() {
        try {
            for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(type).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
