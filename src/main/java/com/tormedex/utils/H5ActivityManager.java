/*
 * A singleton for campaign pages. getPendingActBean always answers null, so nothing is ever
 * pending. showAct opens CenterDetailActivity with the bean's URL and title, and the resume hooks
 * do nothing.
 */
package com.tormedex.utils;

import android.app.Activity;

import com.tormedex.activity.CenterDetailActivity;

/**
 * The campaign (H5) page waiting to be shown over the page that resumes next. Nothing in this
 * build hands one over, so none is ever waiting.
 */
public class H5ActivityManager {

    private static final H5ActivityManager INSTANCE = new H5ActivityManager();

    public static H5ActivityManager getInstance() {
        return INSTANCE;
    }

    public H5ActBean getPendingActBean() {
        return null;
    }

    public void showAct(Activity activity, H5ActBean bean, String pageName) {
        // bean must not be null, since its URL and title are read directly.
        CenterDetailActivity.show(activity, bean.url, bean.title, pageName);
    }

    public void onPageResume(Activity activity, String bookId, String pageName) {
    }

    public void checkShowOnResume() {
    }

    public static class H5ActBean {
        public String url;
        public String title;
    }
}
