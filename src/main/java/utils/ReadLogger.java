package utils;

import stats.StatisticsManager;

/**
 * Logs reading: where the user left a book.
 */
public class ReadLogger {

    public static void logExit(String bookId, String chapterId, String type) {
        StatisticsManager.getInstance().logEvent("read_exit", bookId, chapterId, type);
    }
}
