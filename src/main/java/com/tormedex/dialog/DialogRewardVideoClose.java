/*
 * The reward-video result dialog: a fixed title, no cancel button, and text given per call to
 * showWithText.
 */
package com.tormedex.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Tells what a watched reward video gave.
 */
public class DialogRewardVideoClose extends CustomDialogNew {

    public DialogRewardVideoClose(Activity activity) {
        super(activity, 0);
        setTitle("奖励已到账");
        // Only confirm stays, so the user can just acknowledge the reward.
        cancelView.setVisibility(View.GONE);
    }

    public void showWithText(String text) {
        setContent(text);
        show();
    }
}
