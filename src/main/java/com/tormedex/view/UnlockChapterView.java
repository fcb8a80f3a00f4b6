/*
 * The unlock offer only switches its visibility with the preview state and its background with the
 * night style. setListener keeps no listener, so no ad callback is made from this view.
 */
package com.tormedex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The offer to unlock the rest of a chapter whose preview is shown; hidden for whole chapters.
 */
public class UnlockChapterView extends FrameLayout {

    public interface UnlockChapterListener {
        void onAdLoad(String adId, int code);

        void onAdShow(String adId, int code);

        void onAdVideoBarClick(String adId, int code);

        void Complete(String adId, int code);
    }

    public UnlockChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(boolean isPrevContent, String bookId) {
        // Shown only while a preview, not the whole chapter, is on the page.
        setVisibility(isPrevContent ? VISIBLE : GONE);
    }

    public void setNightStyle(boolean night) {
        setBackgroundColor(night ? Color.DKGRAY : Color.WHITE);
    }

    /** The unlock video comes from the ad SDK, which has none: nothing to tell. */
    public void setListener(UnlockChapterListener listener) {
    }
}
