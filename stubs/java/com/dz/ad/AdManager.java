package com.dz.ad;

import android.app.Activity;
import android.app.Application;

import com.dz.lib.bridge.declare.ad.listener.AdImageLoader;
import com.dz.lib.bridge.declare.ad.listener.RewardVideoListener;

/**
 * Stand-in for the maker's ad SDK (com.dz.ad), which can't be had: it records its init and has
 * no ad for any position.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();
    private boolean initialized;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean hasInit() {
        return initialized;
    }

    public void init(Application application, int pushIconRes, int appNameStrRes, int loadingDrawableRes, String appId,
                     String appKey, String userId, boolean debug, long responseTimeSeconds) {
        initialized = true;
    }

    public void setImei(String imei) {
    }

    public void setAdImageLoader(AdImageLoader adImageLoader) {
    }

    public void setAgreeUserProtocol(Activity activity, boolean agree) {
    }

    public boolean isSupportAdByPosition(int position) {
        return false;
    }

    public boolean isAdAvailableByPosition(int position) {
        return false;
    }

    /**
     * A reward video for the position: there is none, so it ends at once without a reward.
     */
    public void loadRewardVideo(Activity activity, int position, RewardVideoListener listener) {
        listener.onLoad("", position);
        listener.onError("", position, "-1", "no ad");
        listener.onAdClose("", position);
    }
}
