package stats;

import com.dz.lib.utils.ALog;

/**
 * Logs ad events and memory pressure seen while ads are shown.
 */
public class AdLogger {

    public static void onLowMemory() {
        ALog.logWithTag(StatisticsManager.LOG_TAG, "ad onLowMemory");
    }

    public static void onTrimMemory(int level) {
        ALog.logWithTag(StatisticsManager.LOG_TAG, "ad onTrimMemory " + level);
    }
}
