package com.holder.sdk.holdermanger.holder;

import android.content.Context;
import android.view.View;

import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.EventManager;
import com.holder.sdk.eventmanger.internal.kernel.ISubscriber;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Stand-in for the holder SDK's screen side (com.holder.sdk): builds the holders a screen lists in
 * its {@link IHolder} and subscribes the screen to the events sent to its class.
 * <pre>
 * // activity, once its content view is set:
 * mHolders = ScreenHolders.attach(this, this, getWindow().getDecorView());
 * // fragment, in onCreateView, on the view it inflated:
 * mHolders = ScreenHolders.attach(this, getContext(), view);
 * // activity onDestroy, fragment onDestroyView:
 * mHolders.release();
 * </pre>
 * The screen is the holders' IHolderManager, so their getTargetClass() is the screen's class; a
 * screen that is an ISubscriber gets in onMessageEvent the events sent to its class. Only the
 * screen's own IHolder is read: the holders a holder lists are made by hand where they are
 * needed.
 */
public final class ScreenHolders {
    private final IHolderManager mScreen;
    private final Context mContext;

    private ScreenHolders(IHolderManager screen, Context context) {
        mScreen = screen;
        mContext = context;
    }

    /**
     * Subscribes the screen under context, then builds each holder of its IHolder on
     * root.findViewById(resId), in the order they are listed.
     */
    public static ScreenHolders attach(IHolderManager screen, Context context, View root) {
        if (screen instanceof ISubscriber) {
            EventManager.getDefault().registerObserver(context, (ISubscriber) screen);
        }
        IHolder holders = screen.getClass().getAnnotation(IHolder.class);
        if (holders != null) {
            for (IHolderInfo info : holders.holders()) {
                create(info, root, screen);
            }
        }
        return new ScreenHolders(screen, context);
    }

    /**
     * Unsubscribes the screen and every holder it owns, those built by hand included.
     */
    public void release() {
        EventManager manager = EventManager.getDefault();
        for (ISubscriber subscriber : manager.getObservers(mContext)) {
            if (subscriber == mScreen || (subscriber instanceof BaseSubscriberHolder
                    && ((BaseSubscriberHolder<?>) subscriber).getHolderManager() == mScreen)) {
                manager.removeObserver(mContext, subscriber);
            }
        }
    }

    private static void create(IHolderInfo info, View root, IHolderManager screen) {
        View view = root.findViewById(info.resId());
        if (view == null) {
            throw new IllegalStateException(screen.getClass().getName() + ": no view "
                    + root.getResources().getResourceEntryName(info.resId()) + " for " + info.holderClass().getName());
        }
        try {
            Constructor<?> constructor = info.holderClass().getDeclaredConstructor(View.class, IHolderManager.class);
            constructor.setAccessible(true);
            constructor.newInstance(view, screen);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(info.holderClass().getName() + " has no constructor (View, IHolderManager)", e);
        }
    }
}
