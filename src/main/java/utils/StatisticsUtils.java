/*
 * Sends the app's events to the StatisticsManager singleton as logEvent calls, whose first
 * argument names the kind ("event", "ssl_error" or "exception") and whose other arguments are
 * strings. The Context parameters are accepted but never read, except by init, which only logs the
 * current channel under the statistics tag. Counts and maps are turned into text with
 * String.valueOf before they are logged.
 */
package utils;

import android.content.Context;

import com.dz.lib.utils.ALog;

import java.util.Map;

import stats.StatisticsManager;

/**
 * The app's event statistics: each event goes to the statistics log.
 */
public class StatisticsUtils {

    public static void init(Context context) {
        ALog.logWithTag(StatisticsManager.LOG_TAG, "statistics init " + DisplayUtils.getCurrentChannel(context));
    }

    public static void onEvent(Context context, String eventId) {
        StatisticsManager.getInstance().logEvent("event", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params, int count) {
        // String.valueOf prints the map through its toString and gives "null" for a null map, so
        // nothing here throws on a missing map.
        StatisticsManager.getInstance().logEvent("event", eventId, String.valueOf(params), String.valueOf(count));
    }

    public static void trackEventCount(Context context, String eventId, Map<String, String> params, int count) {
        // The same as onEvent with a map and a count.
        onEvent(context, eventId, params, count);
    }

    public static void trackEventValue(Context context, String eventId, String value, int count) {
        StatisticsManager.getInstance().logEvent("event", eventId, value, String.valueOf(count));
    }

    public static void trackSslError(Context context, String url) {
        StatisticsManager.getInstance().logEvent("ssl_error", url);
    }

    public static void trackException(Exception e) {
        StatisticsManager.getInstance().logEvent("exception", ALog.getStackTraceString(e));
    }

    public static void logEvent(String eventId, String adId, String message) {
        StatisticsManager.getInstance().logEvent("event", eventId, adId, message);
    }

    public static void trackEvent(Context context, String eventId, String label, int count) {
        // String.valueOf turns a null label into the text "null" rather than failing.
        StatisticsManager.getInstance().logEvent("event", eventId, String.valueOf(label), String.valueOf(count));
    }
}
