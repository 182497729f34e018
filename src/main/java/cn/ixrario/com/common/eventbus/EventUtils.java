/*
 * Thin static wrapper over the default EventBus instance. When the isDate flag is false, register
 * and unregister do nothing, though register still returns the bus.
 */
package cn.ixrario.com.common.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {
    private static final EventBus mBus = EventBus.getDefault();

    public static EventBus register(Object object, boolean isDate) {
        if (isDate)
            mBus.register(object);
        return mBus;
    }

    public static EventBus register(Object object) {
        return register(object, true);
    }

    public static void unregister(Object object, boolean isDate) {
        if (isDate)
            mBus.unregister(object);
    }

    public static void unregister(Object object) {
        unregister(object, true);
    }

    public static void post(Object object) {
        mBus.post(object);
    }
}
