/*
 * A tappable banner image for one network-supplied discover entry. The adapter creates it and
 * calls bindData, which stores the entry and loads its image; the click listener then reads that
 * stored entry to pick a destination. The entry's type string chooses the target: "1" opens the
 * book detail screen, "3" opens the in-app web page, and "10" uses an intent built by
 * IntentFactory. Clicks are debounced, and each one is reported to the Sensors tracker and, for
 * some types, to the statistics managers.
 */
package com.tormedex.activity.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.tormedex.activity.CenterDetailActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.view.SelectableRoundedImageView;
import com.iss.app.IssActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.ImageLoader;
import utils.StatisticsUtils;
import utils.ShelfStyleUtils;

import java.util.HashMap;

import n0.OperateFromPage;

import n3.IntentFactory;

import stats.StatisticsManager;

/**
 * 发现中网络获取数据
 */
public class DisCoverNetView extends LinearLayout {

    /**
     * The only clickable child; it is found in initView and gets its listener in setListener.
     */
    private SelectableRoundedImageView mImageViewNet;
    /**
     * Null until bindData runs, so a click before binding opens nothing.
     */
    private DiscoverInfo.Discover mDiscover;

    /**
     * Minimum gap in milliseconds between two handled clicks. A tap at 1500 ms after the last
     * handled one is ignored; a tap at 2100 ms goes through.
     */
    private long clickDiv = 2000;
    private long lastClickTime = 0;

    /**
     * 构造
     *
     * @param context context
     */
    public DisCoverNetView(Context context) {
        this(context, null);
    }

    /**
     * 构造
     *
     * @param context context
     * @param attrs   AttributeSet attrs
     */
    public DisCoverNetView(Context context, @Nullable AttributeSet attrs) {
        // initView must run before setListener, because the listener is attached to mImageViewNet,
        // which initView looks up.
        super(context, attrs);
        initView();
        initData();
        setListener();
    }

    private void initData() {
    }

    private void initView() {
        View view = null;
        // Tablets get a separate layout. Both layouts must contain imageview_discover_net, or
        // mImageViewNet is null and setListener throws.
        if (!ShelfStyleUtils.isPad(getContext())) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_discover_net, this);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_discover_net_pad, this);
        }
        mImageViewNet = view.findViewById(R.id.imageview_discover_net);
    }

    private void setListener() {
        mImageViewNet.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                long curTime = System.currentTimeMillis();
                // lastClickTime moves forward only on handled clicks, so a burst of taps is
                // measured from the first accepted one.
                if (curTime - lastClickTime > clickDiv) {
                    lastClickTime = curTime;
                    if (mDiscover != null && !TextUtils.isEmpty(mDiscover.type)) {
                        String type = mDiscover.type;
                        // Type "1" opens the book by strId and records the click in all three
                        // statistics channels before calling IssActivity.showActivity.
                        if ("1".equals(type)) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), BookDetailActivity.class);
                            intent.putExtra("bookId", mDiscover.strId);
                            getContext().startActivity(intent);
                            addDiscoverClickLog(mDiscover.strId, "", mDiscover.type, "");
                            StatisticsUtils.onEvent(getContext(), "find_page", "b_detail_value", 1);
                            StatisticsUtils.onEvent(getContext(), "from_findfrom_bd", null, 1);
                            IssActivity.showActivity(getContext());
                        } else if ("2".equals(type)) {

                        } else if ("3".equals(type)) {
                            StatisticsUtils.onEvent(getContext(), "find_page", "jinji_msg_value", 1);
                            StatisticsUtils.onEvent(getContext(), "from_findfrom_center", null, 1);
                            addDiscoverClickLog("", mDiscover.url, mDiscover.type, mDiscover.strTitle);
                            Intent intentWeb = new Intent(getContext(), CenterDetailActivity.class);
                            String url = mDiscover.url;
                            if (url.startsWith("http://")) {
                                url = url.substring(7, url.length());
                                ALog.print("mImageViewNet:mDiscover.url:" + url);
                            }
                            intentWeb.putExtra("url", url);
                            // The "web" code and the operatefrom page name travel with the intent
                            // for the web screen to read; they are passed as they are.
                            intentWeb.putExtra("web", "1010");
                            intentWeb.putExtra("notiTitle", mDiscover.strTitle);
                            intentWeb.putExtra("operatefrom", OperateFromPage.class.getSimpleName());
                            getContext().startActivity(intentWeb);
                            IssActivity.showActivity(getContext());
                        } else if ("10".equals(type)) {
                            String url = mDiscover.url;
                            // The same scheme stripping as type "3", done before the URL goes to
                            // IntentFactory.
                            if (url.startsWith("http://")) {
                                url = url.substring(7, url.length());
                            }
                            Intent intentAd = IntentFactory.getInstance().createIntent(getContext(), 2, url, mDiscover.strTitle, "53", mDiscover.p_type);
                            // When no intent can be built, the click is still reported before the
                            // early return, because that return skips the call at the end.
                            if (intentAd == null) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            getContext().startActivity(intentAd);
                            IssActivity.showActivity(getContext());
                        }
                    }
                }
                // Reached for every click, throttled or not, so the Sensors tracker counts every
                // raw tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 添加点击日志
     */
    private void addDiscoverClickLog(String bookId, String url, String type, String title) {
        // Unused fields arrive as empty strings, not null. A book click has empty url and title; a
        // web click has an empty id.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", bookId);
        map.put("title", title);
        map.put("url", url);
        StatisticsManager.getInstance().recordEvent("fx", "banner", type, map, null);
    }

    /**
     * 绑定数据
     *
     * @param discover DiscoverInfo.Discover discover
     */
    public void bindData(DiscoverInfo.Discover discover) {
        // Keeps a reference to the entry for later clicks. The cast means this view must be built
        // with an Activity context, and discover must not be null.
        mDiscover = discover;
        String img = discover.img;
        ImageLoader.getInstance().displayImage((Activity) getContext(), mImageViewNet, img, R.drawable.ic_discover_net_bk);
    }
}
