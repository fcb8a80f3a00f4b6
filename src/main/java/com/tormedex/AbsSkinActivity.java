/*
 * Reapplies the left-edge swipe-back setup on top of the parent activity: a transparent scrim and
 * edge tracking on the left edge only.
 */
package com.tormedex;

import android.graphics.Color;
import android.os.Bundle;

import com.tormedex.view.swipeBack.SwipeBackLayout;

import utils.DisplayUtils;

public abstract class AbsSkinActivity extends AbsTransparencyLoadActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setScrimColor(Color.TRANSPARENT);
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // The width string is parsed as an integer, so "1080" gives an edge of 270; a non-numeric
        // string throws.
        mSwipeBackLayout.setEdgeSize(Integer.parseInt(DisplayUtils.getScreenWidthString(this)) / 4);
    }
}
