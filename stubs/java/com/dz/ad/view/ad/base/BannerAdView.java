package com.dz.ad.view.ad.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dz.ad.listener.BannerAdListener;

/**
 * Stand-in for the ad SDK's banner view (com.dz.ad), which can't be had: it has no banner to
 * load, says so through the listener and hides itself.
 */
public class BannerAdView extends FrameLayout {

    private BannerAdListener listener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setNightStyle(boolean night) {
    }

    public void setBookId(String bookId) {
    }

    public void setChapterId(String chapterId) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(int position, int gravity, int width, int height, String bookId, String chapterId) {
        if (listener != null) {
            listener.onAdLoad("", position);
            listener.onAdFail("", position, "no ad");
        }
        setVisibility(GONE);
    }

    public void destroy() {
    }
}
