/*
 * Builds a web view filling the frame, a title at the top start and a close text at the top end.
 * The page feeds it through the setters: the URL, the title, the log fields pageCode, pageName and
 * markLocation, and exitPage with the hide listener. Every way of hiding goes through the
 * overridden setVisibility, which logs the close and calls the listener; canGoBack and goBack let
 * the page walk the web history first.
 */
package com.tormedex.view.recharge.wlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.gyf.barlibrary.ImmersionBar;

import stats.StatisticsManager;

/**
 * The retention offer as a web page over the screen, with its title and an optional close button.
 * Hidden while it was shown on leaving a page, it tells its listener to go on leaving.
 */
public class RechargeWlView extends FrameLayout {

    private final WebView webView;
    private final TextView titleView;
    private final TextView closeView;
    private OnHideListener listener;
    private boolean exitPage;
    private String pageCode;
    private String pageName;
    private int markLocation;

    public RechargeWlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // A plain WebViewClient keeps the links tapped in the offer loading inside this view
        // instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        addView(webView);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        closeView = new TextView(context);
        closeView.setId(R.id.wl_close);
        closeView.setText(R.string.str_recharge_close);
        closeView.setOnClickListener(v -> setVisibility(GONE));
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public void setVisibility(int visibility) {
        // Counts only a change from VISIBLE to GONE, read before the super call changes it;
        // INVISIBLE, or GONE twice, logs nothing, so a close tap on a shown offer logs once.
        boolean hiding = visibility == GONE && getVisibility() == VISIBLE;
        super.setVisibility(visibility);
        if (hiding) {
            StatisticsManager.getInstance().logEvent("wl_close", pageCode, pageName, String.valueOf(markLocation));
            // exitPage and the listener are read when the view hides, so both must be set before
            // then for the listener to be called.
            if (exitPage && listener != null) {
                listener.onHideWebView();
            }
        }
    }

    /**
     * The offer draws under the page's status bar, which the page sets.
     */
    public void setImmersionBar(ImmersionBar immersionBar) {
    }

    public void setListener(OnHideListener listener) {
        this.listener = listener;
    }

    public void setImageData(String text) {
        titleView.setText(text);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /** Where the offer is shown: 1 the reader. */
    public void setMark_location(int markLocation) {
        this.markLocation = markLocation;
    }

    public void setLogContent(String pageCode, String pageName) {
        this.pageCode = pageCode;
        this.pageName = pageName;
    }

    public void setExitPage(boolean exitPage) {
        this.exitPage = exitPage;
    }

    public void setWebviewUrl(String url) {
        webView.loadUrl(url);
    }

    public void setShowClose(boolean showClose) {
        // With the close text hidden, no control in this view hides it; only a setVisibility call
        // from outside does.
        closeView.setVisibility(showClose ? VISIBLE : GONE);
    }

    public interface OnHideListener {
        void onHideWebView();
    }
}
