package com.tormedex.dialog;

import android.app.Activity;

/**
 * A dialog with a message and two buttons. Style 1 shows the cancel button too; type 4 offers
 * the position read on another device.
 */
public class DialogCommonWithButton extends CustomDialogNew {

    public DialogCommonWithButton(Activity activity, int type) {
        super(activity, type);
        if (type == 4) {
            setTitle("同步阅读进度");
            setConfirmTxt("跳转");
        }
    }

    public void setType(int style) {
        cancelView.setVisibility(style == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public void show(String tips) {
        setContent(tips);
        show();
    }
}
