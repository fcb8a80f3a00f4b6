package com.dz.lib.bridge.declare.ad.listener;

/**
 * Stand-in for the maker's ad bridge (com.dz.lib), which can't be had: the splash ad's callbacks.
 */
public interface SplashAdListener {

    void onADClose(String adSdkType, String adId, int code);

    void onADClick(String adSdkType, String adId, int code);

    void onADShow(String adSdkType, String adId, int code);

    void onADFail(String msg, String adSdkType, String adId, int code);

    void onLoad(String posId, int code, String pkgName);

    void onLoaded(String posId, int code, String pkgName);
}
