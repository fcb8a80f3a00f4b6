/*
 * A single shared instance tracks on-screen time. onActivityResumed records the elapsed-realtime
 * clock, and onActivityPaused adds the span since then to a per-day total in UserManager, keyed by
 * the date as yyyyMMdd. check reads that total and finishes the given activity when teenager mode
 * is on and 40 minutes or more have been used. The instance must be registered as the
 * application's lifecycle callbacks to receive resume and pause events.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.UserManager;

/**
 * Counts the time the app is on screen each day; in teenager mode a screen checked after the
 * daily time is used up is closed.
 */
public class TeenagerModeManager implements Application.ActivityLifecycleCallbacks {

    /** Daily time allowed in teenager mode: 40 minutes. */
    private static final long DAILY_LIMIT_MS = 40 * 60 * 1000L;
    private static final TeenagerModeManager INSTANCE = new TeenagerModeManager();
    /**
     * Zero means no span is open. Pause only adds time when this is positive and then resets it,
     * so a second pause in a row adds nothing.
     */
    private long resumedAt;

    public static TeenagerModeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts counting for the screen that is showing when the user accepts the agreement.
     */
    public void register(Activity activity) {
        // This opens a span for the screen that is already showing. Without it, that screen would
        // pause with resumedAt at 0 and its time would not be counted.
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void check(Activity activity) {
        // For example, a total of 2,400,000 ms equals the limit, so the screen closes; with
        // teenager mode off it never closes, whatever the total.
        if (AppConfig.teenagerMode && getUsedToday() >= DAILY_LIMIT_MS) {
            activity.finish();
        }
    }

    private String todayKey() {
        // Each calendar day in the device's time zone gives a new key, so the count starts again
        // from 0 on the next day.
        return "dz.sp.teenager.used." + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public long getUsedToday() {
        return UserManager.getInstance().getLong(todayKey(), 0L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedAt > 0) {
            // Example: 1,500,000 ms already used, resumed at 1,000,000 and paused at 1,600,000,
            // gives 2,100,000 ms (35 minutes). A span that crosses midnight is counted in full
            // under the day of the pause.
            UserManager.getInstance().putLong(todayKey(), getUsedToday() + SystemClock.elapsedRealtime() - resumedAt);
            resumedAt = 0;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
