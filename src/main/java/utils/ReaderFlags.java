package utils;

import android.text.format.DateUtils;

import com.dz.ad.config.AdConfig;

/**
 * Ad-free reading a watched reward video gave: minutes (until a time) or a number of chapters.
 */
public class ReaderFlags {

    private static final String KEY_AD_FREE_END = "dz.sp.ad.free.end";
    private static final String KEY_AD_FREE_CHAPTERS = "dz.sp.ad.free.chapters";

    public static boolean isAdFree() {
        UserManager userManager = UserManager.getInstance();
        return userManager.getLong(KEY_AD_FREE_END, 0L) > System.currentTimeMillis()
                || userManager.getInt(KEY_AD_FREE_CHAPTERS) > 0;
    }

    public static void startAdFree() {
        if (AdConfig.rewardType == 2) {
            UserManager.getInstance().putLong(KEY_AD_FREE_END, System.currentTimeMillis() + AdConfig.freeAdMinutes * DateUtils.MINUTE_IN_MILLIS);
        } else {
            UserManager.getInstance().putInt(KEY_AD_FREE_CHAPTERS, AdConfig.freeAdChapters);
        }
    }

    /** A new chapter was opened: one ad-free chapter less. */
    public static void onChapterOpened() {
        int left = UserManager.getInstance().getInt(KEY_AD_FREE_CHAPTERS);
        if (left > 0) {
            UserManager.getInstance().putInt(KEY_AD_FREE_CHAPTERS, left - 1);
        }
    }
}
