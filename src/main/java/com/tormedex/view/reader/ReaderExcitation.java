/*
 * A frame whose lifecycle hooks do nothing; its only behaviour is reporting its current
 * visibility.
 */
package com.tormedex.view.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The reading-reward badge; it shows while the gold-coin service has a reward to give, which it
 * has not in this build, so it stays hidden.
 */
public class ReaderExcitation extends FrameLayout {

    public interface ExcitationShowListener {
        void onShow(Boolean visible);
    }

    public ReaderExcitation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShowListener(ExcitationShowListener listener) {
        // The listener is told once, right away, and is not kept; a null listener throws.
        listener.onShow(getVisibility() == VISIBLE);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }
}
