/*
 * Shows a web page inside the app and routes the page's links and script calls to native screens.
 * `show` packs the launch extras into an Intent, and `initData` reads them back. `initData` then
 * configures the WebView and registers a JavaScript bridge, a chrome client and a page client, and
 * finally loads the help page, the given path, or shows the retry panel. The client callbacks and
 * the swipe-refresh timer drive the progress bar, the refresh spinner and the retry panel. The
 * bridge stores `memPositionId` for type "9", and the no-argument `UmengUpLoad` consumes it once a
 * page finishes. `initData` and `setListener` use views that `initView` assigns, so `initView`
 * must run first.
 */
package com.tormedex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.tormedex.AbsSkinActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.view.DianZhongCommonTitle;
import com.tormedex.view.WebViewEX;
import com.iss.app.IssActivity;

import util.WebViewScripts;
import helper.ActivityHelper;
import utils.NetworkUtils;
import utils.StatisticsUtils;

import utils.StringUtils;

import toast.ToastUtils;

/**
 * Registers itself as the pull-to-refresh listener in `initView`, so `onRefresh` runs whenever the
 * user pulls the page down.
 */
public class H5WebActivity extends AbsSkinActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "H5WebActivity";

    private DianZhongCommonTitle mCommonTitle;
    private WebViewEX webview_featured_card;
    private ProgressBar progressbar_loading;

    private LinearLayout linear_load_retry;
    private Button button_load_retry;

    /**
     * Tap counter and first-tap time used by the title-text touch listener to detect a double tap
     * within 1000 ms.
     */
    private int countClick;
    private long firstClick;

    /**
     * A separate counter and time for the whole-title touch listener, so its taps never mix with
     * the title-text listener's taps.
     */
    private int indexClick;
    private long oneClick;

    public static final String TYPE_HELP = "type_help";

    /**
     * Set once from the launch extras in `initData`; `type` selects the help page when it equals
     * `TYPE_HELP`.
     */
    private String path;
    private String title;
    private String type;
    /**
     * The address actually handed to the WebView, reused by the retry button and the SSL error
     * report.
     */
    private String loadUrl;
    private boolean isSecond;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Pending position id set by the bridge's type "9" call and reported once by the no-argument
     * `UmengUpLoad` after the next page finishes.
     */
    private String memPositionId;

    /**
     * Counts an event named after the pending id only when it equals one of five known ids. Any
     * non-empty id is then cleared, even an unmatched one, so a single `onPageFinished` reports it
     * at most once. Without a network the id is kept and tried again on the next finished page.
     */
    private void UmengUpLoad() {
        if (!TextUtils.isEmpty(memPositionId) && NetworkUtils.isNetworkAvailable(this)) {
            ALog.debug("H5WebActivity详情页面--" + "positionId:" + memPositionId);
            if ("c602".equals(memPositionId)) {
                StatisticsUtils.trackEventCount(this, "c602", null, 1);
            } else if ("c603".equals(memPositionId)) {
                StatisticsUtils.trackEventCount(this, "c603", null, 1);
            } else if ("c604".equals(memPositionId)) {
                StatisticsUtils.trackEventCount(this, "c604", null, 1);
            } else if ("c605".equals(memPositionId)) {
                StatisticsUtils.trackEventCount(this, "c605", null, 1);
            } else if ("c606".equals(memPositionId)) {
                StatisticsUtils.trackEventCount(this, "c606", null, 1);
            }
            memPositionId = "";
        }
    }

    /**
     * 加载网页
     *
     * @param context    context
     * @param path       网页URL
     * @param title      标题
     * @param positionId 统计ID
     * @param isSecond   是否二级页面，点击h5商店中的二级页面标识
     */
    public static void show(Context context, String path, String title, String positionId, boolean isSecond) {
        // The extra keys here must match those read in `initData`; `isSecond` is true when a link
        // inside the page opens a new screen.
        Intent intent = new Intent();
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        intent.putExtra("positionId", positionId);
        intent.putExtra("isSecond", isSecond);
        intent.setClass(context, H5WebActivity.class);
        context.startActivity(intent);
        IssActivity.showActivity(context);
    }

    /**
     * Fades the bar from opaque to clear over 200 ms. The bar is made visible first so the fade
     * can be seen, and the listener sets it to GONE at the end, which lets `onProgressChanged`
     * fade it in again on the next load.
     */
    public void dismissProgressView() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progressbar_loading.setVisibility(View.GONE);
            }
        });
        progressbar_loading.startAnimation(alphaAnimation);
        progressbar_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        ActivityHelper.init(this);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        isSecond = intent.getBooleanExtra("isSecond", false);
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        // A missing title becomes empty, so the title view never receives null; `onReceivedTitle`
        // may replace it later with the page's own title.
        if (title == null) {
            title = "";
        }
        mCommonTitle.setTitle(title);
        WebSettings webSettings = webview_featured_card.getSettings();
        // JavaScript must be on for the `bookSotre` bridge and for the `showBlock` call to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // Pages are always fetched from the network and never served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        webview_featured_card.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview_featured_card.getSettings().setLoadsImagesAutomatically(true);
        webview_featured_card.setFocusable(true);
        webview_featured_card.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Bridge methods are called on a WebView background thread, not the main thread. `type`
        // picks the action: "1" opens book details for `id`, "6" calls the page's `showBlock`, "7"
        // opens `CenterDetailActivity`, and "9" records `positionId`. Every other value, including
        // "2", "3", "5", "88" and "99", does nothing.
        webview_featured_card.addJavascriptInterface(new Object() {
            // 与JavaScript交互
            @JavascriptInterface
            public void bookStoreClick(String id, String type, String title, String positionId) {
                ALog.info(TAG + ",id:" + id + ",type:" + type + ",title:" + title + ",positionId:" + positionId);
                if (!TextUtils.isEmpty(type)) {
                    if ("1".equals(type)) { // 进入书籍详情
                        BookDetailActivity.launch(getActivity(), id);
                    } else if ("2".equals(type) || "3".equals(type) || "5".equals(type)) {
                    } else if ("6".equals(type)) {
                        // The current time in milliseconds is the only argument passed back into
                        // the page script.
                        WebViewScripts.loadJavascript(getActivity(), webview_featured_card, "javascript:showBlock('" + System.currentTimeMillis() + "')");
                    } else if ("7".equals(type)) { //活动中心源生
                        Intent intent = new Intent(H5WebActivity.this, CenterDetailActivity.class);
                        // For this type the page sends the target address in the `title` argument,
                        // which becomes the "url" extra.
                        intent.putExtra("url", title);
                        intent.putExtra("notiTitle", "活动中心");
                        startActivity(intent);
                        IssActivity.showActivity(H5WebActivity.this);
                    } else if ("9".equals(type)) {
                        // Sends the "c601" labelled event right away, then keeps the id so the
                        // per-id count fires when the next page finishes.
                        UmengUpLoad(positionId);
                        memPositionId = positionId;
                    } else if ("99".equals(type)) {
                    } else if ("88".equals(type)) {

                    }
                }

            }
        }, "bookSotre");
        webview_featured_card.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shown progress jumps to full once real progress passes 50, so 30 shows 30 but 60
                // shows 100. The real value must reach 100 before the bar fades and the refresh
                // spinner stops.
                if (progressbar_loading == null) {
                    return;
                }
                int shownProgress = 0;
                if (newProgress > 50) {
                    shownProgress = 100;
                } else {
                    shownProgress = newProgress;
                }
                // A bar hidden by an earlier fade-out is faded back in when a new load reports
                // progress.
                if (progressbar_loading.getVisibility() == View.GONE) {
                    showProgressView();
                }
                progressbar_loading.setProgress(shownProgress);
                if (newProgress == 100) {
                    dismissProgressView();
                    swipeLayout.setRefreshing(false);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Skips empty titles and titles that are just a blank page or raw content type,
                // keeping the launch title in those cases.
                if (!TextUtils.isEmpty(pageTitle) && !pageTitle.contains("about:blank")
                        && !pageTitle.contains("text/html")) {
                    mCommonTitle.setTitle(pageTitle);
                }
            }
        });

        webview_featured_card.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns image loading back on if it is off by the time the page finishes.
                if (!webview_featured_card.getSettings().getLoadsImagesAutomatically()) {
                    webview_featured_card.getSettings().setLoadsImagesAutomatically(true);
                }
                // Hides the bar at once, even if the fade from `onProgressChanged` is still
                // running, and stops the spinner.
                progressbar_loading.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                UmengUpLoad();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressbar_loading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Shows the retry panel and swaps the failed page for empty HTML, so the WebView's
                // own error page is not displayed.
                linear_load_retry.setVisibility(View.VISIBLE);
                webview_featured_card.loadData("", "text/html", "UTF-8");
            }

            // 证书错误时取消加载并上报
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                ALog.debug("onReceivedSslError  error = " + error);
                // Cancelling stops the load, so pages with certificate errors are never shown. The
                // report carries `loadUrl`, the screen's starting address, not the failing URL.
                handler.cancel();
                StatisticsUtils.trackSslError(getContext(), loadUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Each http or https link opens a new `H5WebActivity` with an empty title and
                // `isSecond` true, stacking screens while the current page stays as it is.
                // Returning true stops the current WebView from following the link.
                if ((url.startsWith("http://") || url.startsWith("https://")) && view != null) {
                    H5WebActivity.show(H5WebActivity.this, url, "", "", true);
                    return true;
                }
                try {
                    // An empty URL is left to the WebView to handle.
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    //跳转到短信
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // SMS schemes open a compose screen and phone schemes open the dialer, each
                    // with the parsed URI.
                    if ("sms".equals(scheme) || "smsto".equals(scheme)) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(intent);
                        return true;
                    }
                    //拨打电话
                    else if ("tel".equals(scheme) || "tel:".equals(scheme)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                        return true;
                    }
                    // Other schemes go to an external app. The BROWSABLE category and the cleared
                    // component and selector limit the match to activities that accept browsable
                    // links.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If no app can handle the link, the exception is reported and false is
                    // returned, so the WebView tries to load the URL itself.
                    StatisticsUtils.trackException(new Exception("dz:H5WebActivity", e));
                }
                return false;
            }

        });

        // Consuming every long press keeps the WebView's default long-press handling from running.
        webview_featured_card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Load priority is the help page for `TYPE_HELP`, then `path`, then the retry panel with a
        // toast. The help page also hides the title's right action.
        if (!StringUtils.matches(type, "https://help.example/user/help/own_help_v1.html") && TextUtils.equals(type, TYPE_HELP)) { // 新手帮助
            mCommonTitle.setRightOperVisible(View.GONE);
            ALog.print("新手帮助url：" + "https://help.example/user/help/own_help_v1.html");
            loadUrl = "https://help.example/user/help/own_help_v1.html";
            webview_featured_card.loadUrl("https://help.example/user/help/own_help_v1.html");
        } else if (!TextUtils.isEmpty(path)) {
            loadUrl = path;
            webview_featured_card.loadUrl(path);
        } else {
            // `loadUrl` stays unset on this branch, so the retry button's check never triggers a
            // reload.
            linear_load_retry.setVisibility(View.VISIBLE);
            ToastUtils.show(getText(R.string.net_work_notcool));
        }
    }

    @Override
    public void initView() {
        // These ids come from `ac_dzweb_activity`, which `onCreate` sets; the lookups return null
        // if the layout has not been set.
        mCommonTitle = findViewById(R.id.include_top_title_item);
        webview_featured_card = findViewById(R.id.webview_pullToRefreshWebView);
        progressbar_loading = findViewById(R.id.progressbar_loading);

        linear_load_retry = findViewById(R.id.linear_load_retry);
        button_load_retry = findViewById(R.id.button_online_error_retry);
        swipeLayout = findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        // 设置进度条颜色变化,最多可以设置四种颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_dzweb_activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops loading and releases WebView resources before `destroy`; the WebView must not be
        // used after `destroy`.
        webview_featured_card.stopLoading();
        webview_featured_card.clearHistory();
        webview_featured_card.freeMemory();
        webview_featured_card.removeAllViews();
        webview_featured_card.destroy();
        System.gc();
    }

    @Override
    public void onRefresh() {
//	          下拉网页刷新的实现方法
        if (!"about:blank".equals(webview_featured_card.getUrl())) {
//	              若已加载过网页，就下拉刷新。
            webview_featured_card.reload();
        }
        //模拟系统刷新
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            // Clears the spinner after 4 seconds no matter what, in case progress never reaches
            // 100.
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 4000);
    }

    @Override
    public void setListener() {
        mCommonTitle.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button_load_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries only with a network and a known `loadUrl`. The panel hides 500 ms later,
                // and `onReceivedError` shows it again if the new load also fails.
                if (NetworkUtils.isNetworkAvailable(H5WebActivity.this) && !TextUtils.isEmpty(loadUrl)) {
                    webview_featured_card.loadUrl(loadUrl);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            linear_load_retry.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });
        mCommonTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Double-tap detection: the first ACTION_DOWN stores the time, and the second compares
        // against it. Taps at 0 and 800 ms scroll the WebView to the top if it has been scrolled.
        // Taps at 0 and 1500 ms do nothing, and the next tap starts a new pair. The counter resets
        // after every second tap, and only the second tap is consumed.
        mCommonTitle.setTitleTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        countClick++;
                        if (countClick == 1) {
                            firstClick = System.currentTimeMillis(); // 统计第一次点击的时间
                        } else if (countClick == 2) {
                            long secondClick = System.currentTimeMillis(); // 统计第二次点击的时间
                            if (secondClick - firstClick < 1000) { // 判断两次点击的间隔
                                //双击的处理，滚动到顶部
                                if (webview_featured_card != null && webview_featured_card.getScrollY() != 0) {
                                    webview_featured_card.scrollToTop(webview_featured_card.getScrollY());
                                }

                            }
                            // 初始化点击次数和首次点击时间，为下一次双击事件做准备
                            countClick = 0;
                            firstClick = 0;
                            return true;
                        }
                        break;
                }
                return false;
            }
        });


        // Same double-tap logic on the whole title bar, using its own counter and time fields.
        mCommonTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        indexClick++;
                        if (indexClick == 1) {
                            oneClick = System.currentTimeMillis(); // 统计第一次点击的时间
                        } else if (indexClick == 2) {
                            long secondClick = System.currentTimeMillis(); // 统计第二次点击的时间
                            if (secondClick - oneClick < 1000) { // 判断两次点击的间隔
                                //双击的处理，滚动到顶部
                                if (webview_featured_card != null && webview_featured_card.getScrollY() != 0) {
                                    webview_featured_card.scrollToTop(webview_featured_card.getScrollY());
                                }

                            }
                            // 初始化点击次数和首次点击时间，为下一次双击事件做准备
                            indexClick = 0;
                            oneClick = 0;
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public String getTagName() {
        return "H5WebActivity";
    }

    /**
     * Fades the bar in from clear to opaque over 200 ms; it mirrors `dismissProgressView`.
     */
    public void showProgressView() {

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        progressbar_loading.startAnimation(alphaAnimation);
        progressbar_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Maps five position ids to label strings and sends them as values of the "c601" event.
     * Unknown ids are only logged, and nothing is sent without a network.
     */
    private void UmengUpLoad(String positionId) {
        if (!TextUtils.isEmpty(positionId) && NetworkUtils.isNetworkAvailable(this)) {
            String umValue = null;
            if ("c602".equals(positionId)) { //h5 m
                umValue = "H5男频";
            } else if ("c603".equals(positionId)) { //h5 w
                umValue = "H5女频";
            } else if ("c604".equals(positionId)) { //h5 f
                umValue = "H5免费";
            } else if ("c605".equals(positionId)) { //h5 s
                umValue = "H5特价";
            } else if ("c606".equals(positionId)) { //h5 cb
                umValue = "H5出版";
            }
            ALog.debug("H5WebActivityc601" + " --positionId:" + positionId + " umValue: " + umValue);
            if (!TextUtils.isEmpty(umValue)) {
                StatisticsUtils.trackEventValue(this, "c601", umValue, 1);
            }
        }
    }


}
