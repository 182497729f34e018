package com.holder.sdk.eventmanger.internal.event;

import android.content.Context;

import com.holder.sdk.eventmanger.EventManager;

/**
 * Stand-in for the holder SDK's event (com.holder.sdk). Built with builder(context) and the
 * setters, then sendEvent(context, target) hands it to the subscribers of that context that are
 * instances of target. An event whose type is not set has the type -1.
 */
public class BaseEvent {
    private int mEventType = -1;
    private Class<?> mFromClass;
    private Object mData;
    private int mPosition;

    private BaseEvent() {
    }

    public static BaseEvent builder(Context context) {
        return new BaseEvent();
    }

    public BaseEvent setEventType(int eventType) {
        mEventType = eventType;
        return this;
    }

    public BaseEvent setFromClass(Class<?> fromClass) {
        mFromClass = fromClass;
        return this;
    }

    public BaseEvent setData(Object data) {
        mData = data;
        return this;
    }

    public BaseEvent setPosition(int position) {
        mPosition = position;
        return this;
    }

    public void sendEvent(Context context, Class<?> target) {
        EventManager.getDefault().notifySubscriber(context, this, target);
    }

    public int getEventType() {
        return mEventType;
    }

    public Class<?> getFromClass() {
        return mFromClass;
    }

    public Object getData() {
        return mData;
    }

    public int getPosition() {
        return mPosition;
    }
}
