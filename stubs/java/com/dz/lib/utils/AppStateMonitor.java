package com.dz.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the maker's app-state helper (com.dz.lib), which can't be had: counts the started
 * activities to tell whether the app is in the foreground.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    private int startedCount;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        startedCount = 0;
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
