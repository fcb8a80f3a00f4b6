/*
 * Builds a dim backdrop with the offer image centred on it and a close text at the top end.
 * bindData loads the image and arms its tap: the tap logs a wl_click event with the offer's tag
 * and ids, hides the overlay and opens the url in CenterDetailActivity. The view must sit directly
 * in an Activity, since bindData casts its context to one.
 */
package com.tormedex.view.recharge.wlview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.gyf.barlibrary.ImmersionBar;
import com.tormedex.activity.CenterDetailActivity;

import utils.ImageLoader;
import stats.StatisticsManager;

/**
 * The retention offer as an image over the screen: a tap on it opens the offer's page, the close
 * button hides it.
 */
public class RechargeWlUrlView extends FrameLayout {

    private final ImageView imageView;

    public RechargeWlUrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.color_72_000000);
        imageView = new ImageView(context);
        imageView.setId(R.id.wl_url_image);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView closeView = new TextView(context);
        closeView.setId(R.id.wl_url_close);
        closeView.setText(R.string.str_recharge_close);
        // Close only hides the overlay; the image and its tap stay set, ready if the view is shown
        // again.
        closeView.setOnClickListener(v -> setVisibility(GONE));
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * The offer draws under the page's status bar, which the page sets.
     */
    public void setImmersionBar(ImmersionBar immersionBar) {
    }

    public void bindData(String imgUrl, final String url, final String wlId, final String wlSetId, final String wlGroupId, final String tag) {
        // getContext must be the Activity itself; any other context makes this cast throw.
        final Activity activity = (Activity) getContext();
        ImageLoader.getInstance().loadImage(activity, imageView, Uri.parse(imgUrl), 0, false);
        imageView.setOnClickListener(v -> {
            StatisticsManager.getInstance().logEvent("wl_click", tag, wlId, wlSetId, wlGroupId);
            // Hides before opening the page, so the offer is already gone when the user comes
            // back.
            setVisibility(GONE);
            CenterDetailActivity.show(activity, url, tag, "充值列表");
        });
    }
}
