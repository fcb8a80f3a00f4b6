/*
 * Text bubble shown over a bottom tab inside a ConstraintLayout. The fields convert fixed dp
 * margins and padding to pixels once per instance. initStyle sets centred white 14 dp text limited
 * to six characters. setPosition does the rest: it records the tab index, picks a left, right or
 * middle background, and applies constraints that pin the first tab's bubble to the left edge and
 * the last tab's bubble to the right edge, while any other bubble is centred over its own tab.
 */
package com.tormedex.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;

import helper.ColorHelper;

import utils.DisplayUtils;

/**
 * 文件描述：首页底部tab气泡提示view
 */
public class MainTabBubbleView extends AppCompatTextView {
    public int position;

    public final int rightMargin = DimenUtils.dip2px(getContext(), 3);
    public final int horizontalOffset = DimenUtils.dip2px(getContext(), 5);
    public final int leftMargin = DimenUtils.dip2px(getContext(), 8);
    public final int horizontalPadding = DimenUtils.dip2px(getContext(), 10);

    public MainTabBubbleView(Context context) {
        this(context, null);
    }

    public MainTabBubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabBubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    public final void initStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(ColorHelper.getColor(getContext(), R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The length filter caps the text at six characters, and longer strings are cut.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public final void updateLayoutParams(int position, int childSize) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = leftMargin;
        } else if (position == (childSize - 1)) {
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightMargin = rightMargin;
        } else {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = computeBubbleX(position, childSize);
        }
        this.setLayoutParams(layoutParams);
    }

    /**
     * Measures itself so the measured width is current. It then centres the bubble over an
     * equal-width slot and shifts it right by horizontalOffset. For example, a 1080 px screen with
     * 5 tabs gives a 216 px slot; position 2 with a 200 px bubble and a 15 px offset gives 432 +
     * 108 - 100 + 15 = 455.
     */
    public final int computeBubbleX(int position, int childSize) {
        measure(-1, -1);
        int childUnitWidth = DisplayUtils.getScreenWidth(getContext()) / childSize;
        int boundsWidth = getMeasuredWidth();
        return position * childUnitWidth + childUnitWidth / 2 - boundsWidth / 2 + horizontalOffset;
    }

    public final int getBackgroundRes(int position, int childSize) {
        if (position == 0) {
            return R.drawable.ic_main_tab_bubble_left;
        }
        if (position == (childSize - 1)) {
            return R.drawable.ic_main_tab_bubble_right;
        }
        return R.drawable.ic_main_tab_bubble_mid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position, int childSize) {
        // Rebuilds the layout params on every call and replaces any set earlier, so calling it
        // again with a new index moves the bubble and swaps its background.
        this.position = position;
        setBackgroundResource(getBackgroundRes(position, childSize));
        setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding);
        updateLayoutParams(position, childSize);
    }
}
