package com.tormedex.utils;

import android.app.Activity;
import android.content.Intent;

import com.dz.lib.utils.ALog;
import com.tormedex.AppContext;
import com.tormedex.activity.test.DebugActivity;

import java.io.File;

import utils.DownloadFileUtils;

/**
 * The developer switches: a "dz" folder on the storage root (made from the hidden test page)
 * turns debug logging on.
 */
public class UtilTest {

    public static void check(AppContext app) {
        if (new File(DownloadFileUtils.getSdRootPath() + "dz").isDirectory()) {
            ALog.debugEnabled = true;
        }
    }

    /**
     * The hidden test page.
     */
    public void openTestPage(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.tormedex.activity.test.UiTestMain"));
    }

    public void openDebugPage(Activity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }
}
