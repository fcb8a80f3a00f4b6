/*
 * launch starts the given intent from the calling activity and then calls IssActivity.showActivity
 * with that activity.
 */
package com.tormedex.recharge.ui;

import android.app.Activity;
import android.content.Intent;

import com.iss.app.IssActivity;
import com.tormedex.activity.PlainActivity;

/**
 * The second-level recharge page, which this build doesn't have: a plain screen with what it was
 * handed.
 */
public class RechargeTwoPageActivity extends PlainActivity {

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Runs after startActivity, with the calling activity.
        IssActivity.showActivity(activity);
    }
}
