package com.dz.lib.gold.api;

import android.app.Application;

/**
 * Stand-in for the maker's gold-coin task SDK (com.dz.lib), which can't be had: its interface only.
 */
public interface GoldApi {

    void init(Application application, String deviceId, String userId);

    void setCallback(GoldCallback callback);
}
