/*
 * A BroadcastReceiver whose onReceive leaves every broadcast it gets without any handling of its
 * own.
 */
package push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The push broadcast receiver; the push screens know their notices by its class name.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
