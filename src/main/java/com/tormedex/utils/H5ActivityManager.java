package com.tormedex.utils;

import android.app.Activity;

/**
 * The web campaigns shown over the app's pages: it follows the page in front.
 */
public class H5ActivityManager {

    private static final H5ActivityManager INSTANCE = new H5ActivityManager();
    private String pageName;
    private String bookId;

    public static H5ActivityManager getInstance() {
        return INSTANCE;
    }

    public void onPageResume(Activity activity, String bookId, String pageName) {
        this.bookId = bookId;
        this.pageName = pageName;
    }
}
