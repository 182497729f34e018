package com.holder.sdk.eventmanger;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.eventmanger.internal.kernel.ISubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the holder SDK's event manager (com.holder.sdk). Subscribers are kept per screen:
 * a context is taken as the activity it wraps, so a fragment, its holders and its activity share
 * one group. An event goes, in the order they registered, to the subscribers of its context that
 * are instances of the target class and are still registered when their turn comes.
 */
public class EventManager {
    private static final EventManager DEFAULT = new EventManager();

    private final Map<Context, List<ISubscriber>> mSubscribers = new HashMap<>();

    public static EventManager getDefault() {
        return DEFAULT;
    }

    public void registerObserver(Context context, ISubscriber subscriber) {
        Context key = keyOf(context);
        List<ISubscriber> list = mSubscribers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mSubscribers.put(key, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void removeObserver(Context context, ISubscriber subscriber) {
        Context key = keyOf(context);
        List<ISubscriber> list = mSubscribers.get(key);
        if (list != null && list.remove(subscriber) && list.isEmpty()) {
            mSubscribers.remove(key);
        }
    }

    /**
     * The subscribers of a context, in the order they registered (a copy).
     */
    public List<ISubscriber> getObservers(Context context) {
        List<ISubscriber> list = mSubscribers.get(keyOf(context));
        return list == null ? new ArrayList<ISubscriber>() : new ArrayList<>(list);
    }

    public void notifySubscriber(Context context, BaseEvent event, Class<?> target) {
        Context key = keyOf(context);
        for (ISubscriber subscriber : getObservers(key)) {
            List<ISubscriber> live = mSubscribers.get(key);
            if (target.isInstance(subscriber) && live != null && live.contains(subscriber)) {
                subscriber.onMessageEvent(event);
            }
        }
    }

    private static Context keyOf(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != null) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? c : context;
    }
}
