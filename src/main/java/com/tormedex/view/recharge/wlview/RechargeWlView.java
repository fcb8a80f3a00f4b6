package com.tormedex.view.recharge.wlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The recharge-retention page over a screen: a web page, its reference text, and a close button
 * when the page may be closed.
 */
public class RechargeWlView extends FrameLayout {

    private final WebView webView;
    private final TextView textView;
    private final TextView closeView;
    private int markLocation;
    private String pageId;
    private String pageName;

    public RechargeWlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setOnClickListener(v -> setVisibility(GONE));
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Where the page is shown: 1 the reader. */
    public void setMark_location(int markLocation) {
        this.markLocation = markLocation;
    }

    /** The page the retention is logged under. */
    public void setLogContent(String pageId, String pageName) {
        this.pageId = pageId;
        this.pageName = pageName;
    }

    public void setImageData(String text) {
        textView.setText(text);
    }

    public void setWebviewUrl(String url) {
        webView.loadUrl(url);
    }

    public void setShowClose(boolean show) {
        closeView.setVisibility(show ? VISIBLE : GONE);
    }
}
