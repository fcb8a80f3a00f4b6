/*
 * Logs speech engine events; the three failure kinds raise StatisticsManager's error count, while
 * a retry is logged as a plain event.
 */
package stats;

/**
 * Logs the speech engine's failures.
 */
public class TtsLogger {

    public static void logError(String taskId, int code, String msg, String avatar) {
        StatisticsManager.getInstance().logError("tts_error", taskId, String.valueOf(code), msg, avatar);
    }

    public static void logSynthesizeEmpty(String taskId, int code, String msg, String avatar) {
        StatisticsManager.getInstance().logError("tts_synthesize_empty", taskId, String.valueOf(code), msg, avatar);
    }

    public static void logSynthesizeError(String taskId, int code, String msg) {
        StatisticsManager.getInstance().logError("tts_synthesize_error", taskId, String.valueOf(code), msg);
    }

    public static void logSynthesizeRetry(int code, String taskId) {
        // The code comes before taskId in the arguments here, but it is logged after it.
        StatisticsManager.getInstance().logEvent("tts_synthesize_retry", taskId, String.valueOf(code));
    }
}
