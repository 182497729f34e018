package com.holder.sdk.holdermanger.holder;

import android.content.Context;
import android.view.View;

import com.holder.sdk.eventmanger.EventManager;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.eventmanger.internal.kernel.ISubscriber;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the holder SDK's subscriber holder (com.holder.sdk): a part of a screen bound to a
 * view. It subscribes to the events of its view's context as it is built, and is released with
 * its screen ({@link ScreenHolders#release()}). Every event sent to its class reaches
 * onMessageEvent, which hands it to setData: an event whose data is a T reaches
 * builder(event, data), and that data is kept as the builder data.
 */
public abstract class BaseSubscriberHolder<T> implements ISubscriber {
    private final View mContentView;
    private final IHolderManager mHolderManager;
    private final Class<?> mDataType;
    private T mBuilderData;
    private int mPosition;

    public BaseSubscriberHolder(View attachView, IHolderManager holderManager) {
        mContentView = attachView;
        mHolderManager = holderManager;
        mDataType = dataType(getClass());
        EventManager.getDefault().registerObserver(getContext(), this);
    }

    public abstract void builder(BaseEvent event, T data);

    @Override
    public void onMessageEvent(BaseEvent event) {
        setData(event);
    }

    /**
     * Hands the event's data to builder when it is a T.
     */
    @SuppressWarnings("unchecked")
    public void setData(BaseEvent event) {
        if (mDataType.isInstance(event.getData())) {
            mBuilderData = (T) event.getData();
            builder(event, mBuilderData);
        }
    }

    public Context getContext() {
        return mContentView.getContext();
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * The class of the screen that owns this holder: events for the screen are sent to it.
     */
    public Class<?> getTargetClass() {
        return mHolderManager.getClass();
    }

    public T getBuilderData() {
        return mBuilderData;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    IHolderManager getHolderManager() {
        return mHolderManager;
    }

    /**
     * The class of T as the holder class declares it (List for List&lt;X&gt;, Object if unknown).
     */
    private static Class<?> dataType(Class<?> holderClass) {
        Class<?> c = holderClass;
        while (c.getSuperclass() != BaseSubscriberHolder.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }
}
