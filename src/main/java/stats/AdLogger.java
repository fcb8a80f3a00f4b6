/*
 * Static helpers that format ad and reading events and pass them to StatisticsManager, or write
 * plain lines under its LOG_TAG.
 */
package stats;

import com.dz.lib.utils.ALog;

/**
 * Logs ad events and memory pressure seen while ads are shown.
 */
public class AdLogger {

    public static void logStart() {
        ALog.logWithTag(StatisticsManager.LOG_TAG, "ad launch start");
    }

    public static void reportClick(String... values) {
        // The values are joined with "|" first and logEvent joins again, so reportClick("a", "b")
        // logs ad_click|a|b.
        StatisticsManager.getInstance().logEvent("ad_click", String.join("|", values));
    }

    public static void reportExpose(String... values) {
        StatisticsManager.getInstance().logEvent("ad_expose", String.join("|", values));
    }

    public static void onLowMemory() {
        ALog.logWithTag(StatisticsManager.LOG_TAG, "ad onLowMemory");
    }

    public static void onTrimMemory(int level) {
        ALog.logWithTag(StatisticsManager.LOG_TAG, "ad onTrimMemory " + level);
    }

    public static void logAutoRead(String action, String bookId, String bookName, String chapterId, String chapterName) {
        // The fields are passed separately, so an empty one still keeps its place between the
        // separators.
        StatisticsManager.getInstance().logEvent("auto_read", action, bookId, bookName, chapterId, chapterName);
    }

    public static void logRewardError(String adId, String msg) {
        StatisticsManager.getInstance().logEvent("reward_error", adId, msg);
    }

    public static void log(String... values) {
        StatisticsManager.getInstance().logEvent("ad", String.join("|", values));
    }
}
