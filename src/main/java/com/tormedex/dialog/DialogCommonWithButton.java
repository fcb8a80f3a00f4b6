/*
 * Reuses the two-button dialog. setType decides whether cancel shows, and show(String) sets the
 * message and opens the dialog in one call.
 */
package com.tormedex.dialog;

import android.app.Activity;

/**
 * A dialog with a message and two buttons. Style 1 shows the cancel button too.
 */
public class DialogCommonWithButton extends CustomDialogNew {

    public DialogCommonWithButton(Activity activity, int type) {
        super(activity, type);
    }

    public void setType(int style) {
        // Any style other than 1 hides cancel and leaves confirm alone.
        cancelView.setVisibility(style == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public void show(String tips) {
        setContent(tips);
        show();
    }
}
