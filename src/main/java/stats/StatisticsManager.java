/*
 * A singleton whose logEvent formats every event line; the other loggers here build on it. tag and
 * referrer are plain fields, set from outside and read on each write.
 */
package stats;

import com.dz.lib.utils.ALog;

import java.util.Map;

/**
 * The app's statistics log: each event is written with the current tag ("[dz]", or "[dz-e]" after
 * a restart within 5 s) and the referrer the app was opened from.
 */
public class StatisticsManager {

    public static final String LOG_TAG = "dzStatistics";
    private static final StatisticsManager INSTANCE = new StatisticsManager();
    private String tag = "[dz]";
    private String referrer = "";

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void logEvent(String... values) {
        // Example: tag [dz], values a and b, and an empty referrer give "[dz] a|b referrer=".
        ALog.logWithTag(LOG_TAG, tag + " " + String.join("|", values) + " referrer=" + referrer);
    }

    private int errorCount;

    /** An error event, logged with the count of errors since the last reset. */
    public void logError(String... values) {
        errorCount++;
        // The count goes up before logging, so the first error since a reset shows errors=1.
        logEvent(String.join("|", values), "errors=" + errorCount);
    }

    public void resetErrorCount() {
        errorCount = 0;
    }

    public void logEvent(String event, Map<String, String> params, String extra) {
        // String.valueOf writes "null" for a missing map or extra rather than failing.
        logEvent(event, String.valueOf(params), String.valueOf(extra));
    }

    public void logPushEvent(String... values) {
        logEvent("push", String.join("|", values));
    }

    public void logExposure(String... values) {
        logEvent("exposure", String.join("|", values));
    }
}
