/*
 * Writes the award names as one line separated by two spaces, and a null list clears it. Example:
 * ["a", "b"] shows "a  b".
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * The awards that come with the selected amount.
 */
public class RechargeAwardGridView extends TextView {

    public RechargeAwardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> awards) {
        setText(awards == null ? "" : TextUtils.join("  ", awards));
    }
}
