/*
 * A vertical list of text lines, rebuilt on each setInfos call.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lines of information at the top of the recharge page; empty slots are left out.
 */
public class RechargeInfoView extends LinearLayout {

    public RechargeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setInfos(String[] infos) {
        // Old lines are removed first, so repeated calls do not stack.
        removeAllViews();
        // infos must not be null; null and empty entries are skipped.
        for (String info : infos) {
            if (!TextUtils.isEmpty(info)) {
                TextView line = new TextView(getContext());
                line.setText(info);
                addView(line);
            }
        }
    }
}
