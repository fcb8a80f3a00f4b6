package com.tormedex.utils;

import android.app.Activity;

import com.tormedex.activity.CenterDetailActivity;

import java.lang.ref.WeakReference;

/**
 * The campaign (H5) page waiting to be shown: it opens as a web page over the page that resumes
 * next.
 */
public class H5ActivityManager {

    private static final H5ActivityManager INSTANCE = new H5ActivityManager();
    private H5ActBean pendingActBean;
    private WeakReference<Activity> resumedPage;
    private String resumedPageName;

    public static H5ActivityManager getInstance() {
        return INSTANCE;
    }

    public H5ActBean getPendingActBean() {
        return pendingActBean;
    }

    public void showAct(Activity activity, H5ActBean bean, String pageName) {
        if (bean == pendingActBean) {
            pendingActBean = null;
        }
        CenterDetailActivity.show(activity, bean.url, bean.title, pageName);
    }

    public void onPageResume(Activity activity, String bookId, String pageName) {
        resumedPage = new WeakReference<>(activity);
        resumedPageName = pageName;
        checkShowOnResume();
    }

    public void checkShowOnResume() {
        Activity activity = resumedPage != null ? resumedPage.get() : null;
        if (pendingActBean != null && activity != null && !activity.isFinishing()) {
            showAct(activity, pendingActBean, resumedPageName);
        }
    }

    public static class H5ActBean {
        public String url;
        public String title;
    }
}
