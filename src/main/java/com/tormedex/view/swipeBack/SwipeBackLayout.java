/*
 * attachToActivity must come first: it moves the window's content under this layout and keeps the
 * activity to finish. Touches then go through onInterceptTouchEvent, which claims a rightward move
 * only when the down began within edgeSize of the left edge, and onTouchEvent, which slides the
 * content, fades the scrim and, on release, either finishes the screen or snaps back. dragging and
 * downX carry the gesture between the two methods.
 */
package com.tormedex.view.swipeBack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content so that a drag from the tracked edge slides it away and, past a third
 * of the width, closes the screen.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    /**
     * On a 1080 px wide layout, releasing past 360 px closes the screen.
     */
    private static final float FINISH_FRACTION = 1 / 3f;

    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private int scrimColor;
    private boolean dragging;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setScrimColor(int color) {
        scrimColor = color;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Moves the activity's content into this layout, which takes its place in the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child is removed first because a view can have only one parent, and addView would
        // throw otherwise.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the left edge is handled; with the flag off, gestures off or nothing attached,
        // every touch goes to the content.
        if (!enableGesture || contentView == null || (edgeFlags & EDGE_LEFT) == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = downX <= edgeSize;
            // The down itself is never claimed, so taps still reach the content; only a later
            // rightward move after an edge down is taken.
            return false;
        }
        return dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() > downX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // Reached when no child took the down: the layout starts the drag itself from the
            // edge, and returning false for other downs passes the event on up.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && enableGesture && ev.getX() <= edgeSize) {
                downX = ev.getX();
                dragging = true;
            }
            return dragging;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so a finger moving back left of where it started never moves the
                // content left.
                float offset = Math.max(0, ev.getX() - downX);
                contentView.setTranslationX(offset);
                // The scrim fades as the content moves: with a scrim alpha of 153 and the content
                // 300 px into a 900 px width, left is 2/3 and the alpha is 102.
                float left = 1 - offset / getWidth();
                setBackgroundColor(Color.argb((int) (Color.alpha(scrimColor) * left), Color.red(scrimColor),
                        Color.green(scrimColor), Color.blue(scrimColor)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Decided by the content's position, not the finger's: past the fraction it
                // animates out, otherwise it jumps back to 0 without animation.
                if (contentView.getTranslationX() > getWidth() * FINISH_FRACTION) {
                    scrollToFinish();
                } else {
                    contentView.setTranslationX(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Slides the content out and closes the screen.
     */
    public void scrollToFinish() {
        contentView.animate().translationX(getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                // The content has already slid off, so no window animation is played on top of it.
                activity.overridePendingTransition(0, 0);
            }
        }).start();
    }
}
