/*
 * Developer helpers. check, called with the app, turns debug logging on when a "dz" directory sits
 * on the storage root. The instance methods open the test and debug pages and show the current
 * state of the switches.
 */
package com.tormedex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dz.lib.utils.ALog;
import com.tormedex.AppContext;
import com.tormedex.activity.test.DebugActivity;
import com.tormedex.activity.test.UiTestMain;

import java.io.File;

import utils.DownloadFileUtils;

/**
 * The developer switches: a "dz" folder on the storage root (made from the hidden test page)
 * turns debug logging on.
 */
public class UtilTest {

    public static void check(AppContext app) {
        // isDirectory is false for a missing folder or a plain file named "dz". check only ever
        // turns logging on, never off.
        if (new File(DownloadFileUtils.getSdRootPath() + "dz").isDirectory()) {
            ALog.debugEnabled = true;
        }
    }

    /**
     * The hidden test page.
     */
    public void openTestPage(Activity activity) {
        activity.startActivity(new Intent(activity, UiTestMain.class));
    }

    public void openDebugPage(Activity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }

    /**
     * The test page's INFO: whether the developer switches are on.
     */
    public void showInfo(Activity activity) {
        // Both values are read when the dialog opens, so they can disagree if the folder was made
        // after check ran.
        new AlertDialog.Builder(activity).setTitle("INFO")
                .setMessage("debug log: " + ALog.debugEnabled
                        + "\ndz folder: " + new File(DownloadFileUtils.getSdRootPath() + "dz").isDirectory())
                .show();
    }
}
