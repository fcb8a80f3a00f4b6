/*
 * Builds a horizontal row in code: the title takes all the width left over, and the close text
 * after it keeps its own size.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;

/**
 * The lottery sheet's title bar with its close button.
 */
public class LotteryTitle extends LinearLayout {

    private final TextView titleView;
    private final TextView closeView;

    public LotteryTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        // Width 0 with weight 1 lets the title fill the remaining space.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeView = new TextView(context);
        // The id lets the close view be found with findViewById.
        closeView.setId(R.id.lottery_close);
        closeView.setText(R.string.str_recharge_close);
        addView(closeView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnClosedListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
