/*
 * Logs a push message event whose name is built from whether it was clicked, its channel, its type
 * and its message id.
 */
package stats;

import android.app.Activity;
import android.net.Uri;

import com.tormedex.bean.CloudyNotication;

import utils.StatisticsUtils;

/**
 * Reports a push message the user opened, with the push channel it came from.
 */
public class CloudyReporter {

    public static void report(Activity activity, CloudyNotication notication, boolean clicked, String from, Uri uri) {
        // Example: clicked true, from "x" and message "m1" of type T give push_click_x_T_m1.
        StatisticsUtils.onEvent(activity, "push_" + (clicked ? "click" : "show") + "_" + from + "_" + notication.getType()
                + "_" + notication.messageId);
    }
}
