package com.holder.sdk.eventmanger.internal.kernel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;

/**
 * Stand-in for the holder SDK's subscriber (com.holder.sdk): receives the events sent to its class.
 */
public interface ISubscriber {
    void onMessageEvent(BaseEvent event);
}
