/*
 * A loading dialog built from its layout, whose one text view holds the message set by either
 * setter.
 */
package com.tormedex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dianzhong.ssyd.R;

/**
 * A dialog with a spinner and a line of text, shown while something loads.
 */
public class DialogLoading extends Dialog {

    /**
     * Found once in the constructor, after the layout is set.
     */
    private final TextView textView;

    public DialogLoading(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_loading);
        textView = findViewById(R.id.loading_text);
    }

    public void setMessage(String message) {
        textView.setText(message);
    }

    public void setLoadingText(String text) {
        // Same effect as setMessage.
        setMessage(text);
    }
}
