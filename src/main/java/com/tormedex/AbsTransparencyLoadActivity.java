/*
 * Adds swipe-to-finish to activities. onCreate builds a SwipeBackHelper and configures its layout,
 * onPostCreate hands control back to the helper, and findViewById falls back to the helper's
 * views. The layout accessors read the helper, so they work only after onCreate has run.
 */
package com.tormedex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.tormedex.view.swipeBack.SwipeBackLayout;

import swipeback.SwipeBackHelper;
import swipeback.SwipeBackUtils;

import utils.DisplayUtils;

public abstract class AbsTransparencyLoadActivity extends AbsLoadActivity {

    private SwipeBackHelper mHelper;
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Falls back to the helper only when the normal lookup misses; before onCreate, mHelper is
        // null and the null result is returned.
        if (v == null && mHelper != null)
            return mHelper.findView(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void scrollToFinishActivity() {
        // The window is made translucent first, then the layout scrolls out to finish the
        // activity.
        SwipeBackUtils.convertToTranslucent(this);
        getSwipeBackLayout().scrollToFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackHelper(this);
        mHelper.onActivityCreate();

        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setScrimColor(Color.TRANSPARENT);
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // The edge size is a quarter of the parsed screen width, e.g. "1080" gives 270.
        mSwipeBackLayout.setEdgeSize(Integer.parseInt(DisplayUtils.getScreenWidthString(this)) / 4);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
