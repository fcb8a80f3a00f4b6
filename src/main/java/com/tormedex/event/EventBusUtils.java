/*
 * Static helpers around the default greenrobot EventBus. Messages are posted as EventMessage, and
 * subscribers register and unregister through here.
 */
package com.tormedex.event;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // The check avoids the exception EventBus throws when a subscriber is registered twice, so
        // repeated calls are harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendMessage(int requestCode, String type, Bundle bundle) {
        // Posts a new EventMessage each time; what receives it depends on the registered
        // subscribers.
        EventBus.getDefault().post(new EventMessage(requestCode, type, bundle));
    }
}
