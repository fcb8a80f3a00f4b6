/*
 * A singleton that posts and cancels the read-aloud notification under one fixed id, so each post
 * replaces the last and release removes it.
 */
package com.tormedex.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dianzhong.ssyd.R;

import app.AppConfig;

/**
 * The notification shown while a book is read aloud.
 */
public class HwttsNotificationUtils {

    private static final HwttsNotificationUtils INSTANCE = new HwttsNotificationUtils();
    /**
     * One fixed id lets each notifyPlaying replace the previous notification, and lets release
     * cancel it.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL = "tts";

    public static HwttsNotificationUtils getInstance() {
        return INSTANCE;
    }

    public void notifyPlaying() {
        // Uses the application context, so this works without an activity.
        Context context = AppConfig.getContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later, a notification needs a channel. Creating one that already
            // exists has no effect, so repeated calls are harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "听书", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            // Older versions have no channels and use the builder without one.
            builder = new Notification.Builder(context);
        }
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.push).setContentTitle("正在朗读").build());
    }

    public void release(Activity activity) {
        // The activity only supplies the system service. The cancel works on the app-wide
        // notification with that id.
        activity.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }
}
