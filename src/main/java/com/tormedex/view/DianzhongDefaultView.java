/*
 * Inflates the failure layout as a vertical column. It replaces the layout's message when the XML
 * gives android:text, and passes clicks on the retry button to the caller.
 */
package com.tormedex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;

/**
 * The view shown instead of a page that failed to load: its message (android:text in the layout,
 * else "no network") and a button to try again.
 */
public class DianzhongDefaultView extends LinearLayout {

    private final TextView operView;

    public DianzhongDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_default, this, true);
        operView = findViewById(R.id.default_oper);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence message = array.getText(0);
        // Without android:text, the layout's own message stays.
        if (message != null) {
            ((TextView) findViewById(R.id.default_message)).setText(message);
        }
        // The TypedArray must be recycled once it has been read.
        array.recycle();
    }

    public void setOperClickListener(OnClickListener listener) {
        // The retry work is the caller's listener; the button does nothing until one is set.
        operView.setOnClickListener(listener);
    }
}
