/*
 * Builds the app's two-button dialog from its layout. The setters write into the layout's text
 * views, and both buttons close the dialog and then call the one CheckListener if one is set.
 */
package com.tormedex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dianzhong.ssyd.R;

/**
 * The app's plain dialog: a title, a message, cancel and confirm. Either button closes it and
 * tells the check listener.
 */
public class CustomDialogNew extends Dialog {

    /**
     * Gets exactly one call per button press, after the dialog has begun to close.
     */
    public interface CheckListener {
        void clickCancel();

        void clickConfirm();
    }

    /**
     * These views are protected so subclasses can hide buttons or change text. They are found
     * once, in the constructor.
     */
    protected final TextView titleView;
    protected final TextView contentView;
    protected final TextView cancelView;
    protected final TextView confirmView;
    private CheckListener checkListener;

    public CustomDialogNew(Context context, int type) {
        super(context);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.dialog_custom_new);
        titleView = findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        cancelView = findViewById(R.id.dialog_cancel);
        confirmView = findViewById(R.id.dialog_confirm);
        cancelView.setOnClickListener(v -> {
            // dismiss runs first, so the callback sees a closing dialog. Without a listener, the
            // press only closes it.
            dismiss();
            if (checkListener != null) {
                checkListener.clickCancel();
            }
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (checkListener != null) {
                checkListener.clickConfirm();
            }
        });
    }

    /**
     * Replaces any earlier listener, and null stops the callbacks. A press reads the listener
     * current at that moment.
     */
    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the layout's
     * title view changes, not the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setConfirmTxt(String text) {
        confirmView.setText(text);
    }
}
