/*
 * On init, the current channel is set to the package's original channel only when none is stored
 * yet, null and empty counting alike. A channel set earlier therefore survives later launches.
 */
package channel;

import android.content.Context;
import android.text.TextUtils;

import utils.DisplayUtils;

/**
 * Keeps the app's current channel: the package's own channel until another one is set.
 */
public class ChannelManager {

    public static void init(Context context) {
        if (TextUtils.isEmpty(DisplayUtils.getCurrentChannel(context))) {
            DisplayUtils.setCurrentChannel(context, DisplayUtils.getOriginChannel());
        }
    }
}
