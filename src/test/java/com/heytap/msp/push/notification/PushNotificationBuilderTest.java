/*
 * Builds a notification with PushNotification$Builder, posts it through the real
 * NotificationManager and reads it back from Robolectric's shadow manager, checking that the
 * title, text, small icon and channel id set on the builder all come through.
 */
package com.heytap.msp.push.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.dianzhong.ssyd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationBuilderTest {

    @Test
    public void builtNotificationIsPostedWithItsTitleTextIconAndChannel() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is created before posting so the id "push" given to the builder names a
        // channel that exists.
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));

        Notification notification = new PushNotification$Builder(context)
                .withChannelId("push")
                .withContentTitle("新章节")
                .withContentText("第二章已更新")
                .withSmallIconResource(R.drawable.push)
                .build();
        manager.notify(1, notification);

        // The shadow keeps posted notifications by their id, so id 1 returns the one posted just
        // above.
        Notification posted = shadowOf(manager).getNotification(1);
        assertEquals("新章节", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("第二章已更新", posted.extras.getString(Notification.EXTRA_TEXT));
        // The small icon is an Icon, and the check is that it still refers to the same drawable
        // resource.
        assertEquals(R.drawable.push, posted.getSmallIcon().getResId());
        assertEquals("push", posted.getChannelId());
    }
}
