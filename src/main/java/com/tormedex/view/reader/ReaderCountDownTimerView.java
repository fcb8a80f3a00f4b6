/*
 * Shows the time left to a deadline and reschedules itself every second through the view's own
 * message queue until the time runs out.
 */
package com.tormedex.view.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to a deadline (epoch milliseconds) each second, then hides.
 */
public class ReaderCountDownTimerView extends TextView {

    private long deadline;
    private final Runnable tick = this::tick;

    public ReaderCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long deadline) {
        this.deadline = deadline;
        tick();
    }

    private void tick() {
        // Removing the pending tick first keeps a single chain of ticks when start is called
        // again.
        removeCallbacks(tick);
        // Whole seconds, truncated: 1,999 ms left gives 1, and less than one second hides the
        // view. Example: 3,725 s shows 01:02:05.
        long left = (deadline - System.currentTimeMillis()) / 1000;
        if (left <= 0) {
            setVisibility(GONE);
            return;
        }
        setText(String.format(Locale.US, "限时免费 %02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
        postDelayed(tick, 1000);
    }
}
