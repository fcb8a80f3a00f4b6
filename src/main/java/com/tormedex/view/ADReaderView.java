/*
 * The reader's in-page ad slot. loadAd reports a load attempt and a failure for position 21 to the
 * AdListener and then hides the slot. onShow reports a showing only while an ad counts as loaded.
 * onAdReady sets the loaded state and the visibility together.
 */
package com.tormedex.view;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.dz.ad.listener.AdListener;
import com.dz.lib.bridge.declare.ad.listener.RewardVideoListener;
import com.dz.lib.utils.DimenUtils;

/**
 * The reader's in-page ad block. It asks the ad SDK for an ad; when none comes it stays empty
 * and hidden.
 */
public class ADReaderView extends FrameLayout {

    /** The ad position of the reader's in-page ad. */
    private static final int AD_POSITION = 21;
    /**
     * Must be set before loadAd, and before onShow with a loaded ad, since both call it without a
     * null check.
     */
    private AdListener adListener;
    private boolean loaded;

    public ADReaderView(Activity activity) {
        super(activity);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad comes, so no reward video is offered in the block. */
    public void setVideoListener(RewardVideoListener videoListener) {
    }

    public void setFullPage(boolean fullPage) {
    }

    public int getAdBlockHeight() {
        // The height reserved for the block is a fixed 250 dp in pixels, whether or not an ad is
        // present.
        return DimenUtils.dpToPx(getContext(), 250);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The ad SDK has no ad for the position. */
    public void loadAd(String bookId, String chapterId) {
        adListener.onLoad("", AD_POSITION);
        adListener.onAdFail("no ad", "", AD_POSITION);
        onAdReady(false);
    }

    public void onTurnPage() {
    }

    public void onShow() {
        if (loaded) {
            adListener.onAdShow("", AD_POSITION, false);
        }
    }

    public void onAdReady(boolean ready) {
        loaded = ready;
        // GONE rather than INVISIBLE, so an empty slot takes no room on the page.
        setVisibility(ready ? VISIBLE : GONE);
    }

    public void applyNightMode(boolean night) {
        setBackgroundColor(night ? Color.BLACK : Color.WHITE);
    }

    public void destroy() {
        removeAllViews();
        // Only the children and the loaded flag are cleared; the visibility stays as it was.
        loaded = false;
    }
}
