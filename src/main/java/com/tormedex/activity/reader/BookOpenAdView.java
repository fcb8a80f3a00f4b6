/*
 * bindData tells the AdListener of a load and then at once of a failure for ad position 31, then
 * posts the view's removal from its parent and the dismiss callback. setAdListener must be called
 * before bindData, because the listener is used without a null check.
 */
package com.tormedex.activity.reader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dz.ad.listener.AdListener;
import com.tormedex.database.bean.BookInfo;

/**
 * The ad shown over the first page of a book. The ad SDK has none to give: it says so and the
 * view goes away.
 */
public class BookOpenAdView extends FrameLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    /** The ad position of the book-start ad. */
    static final int AD_POSITION = 31;
    private AdListener adListener;
    private OnDismissListener dismissListener;

    public BookOpenAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void bindData(BookInfo bookInfo, String chapterId) {
        adListener.onLoad("", AD_POSITION);
        adListener.onAdFail("no ad", "", AD_POSITION);
        // The post runs after the current message, so the view must have a parent by then, or the
        // cast of a null parent fails on removeView.
        post(() -> {
            ((ViewGroup) getParent()).removeView(this);
            // The dismiss listener is optional; without one, the view is only removed.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }
}
