/*
 * Tests the H5 web screen, opened from the Intent H5WebActivity.show builds. Its WebView, the
 * chrome and view clients, and the bookSotre JavaScript bridge are driven directly through
 * ShadowWebView, since no page script runs. open keeps the activity and its WebViewEX in fields
 * for the helpers. Pages come from the stub server's files, and statistics are checked in the
 * dzStatistics log.
 */
package com.tormedex.activity;

import static com.tormedex.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.TestHost;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.view.WebViewEX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.HttpClient;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private String storeUrl;
    private H5WebActivity activity;
    private WebViewEX webView;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        storeUrl = "http://" + server.address() + "/files/h5_store.html";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen from the Intent show() builds, with the extra "type" when given. */
    private ShadowWebView open(String path, String type) {
        // show needs an activity to start from; the Intent it starts is taken from the
        // application's queue and may get the type extra before the screen is built.
        H5WebActivity.show(Robolectric.setupActivity(Main2Activity.class), path, "书城", "", false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (type != null) {
            intent.putExtra("type", type);
        }
        activity = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webview_pullToRefreshWebView);
        return shadowOf(webView);
    }

    private String titleText() {
        return ((TextView) activity.findViewById(R.id.common_title_text)).getText().toString();
    }

    @Test
    public void pageLoadsShowsItsTitleRefreshesAndRetriesAfterAnError() throws Exception {
        ShadowWebView web = open(storeUrl, null);
        assertEquals(storeUrl, web.getLastLoadedUrl());
        assertEquals("书城", titleText());
        // The shadow WebView renders nothing, so the title is read from the page the server
        // actually serves and handed to onReceivedTitle; it must then replace the title passed to
        // show.
        String html = new String(HttpClient.request(storeUrl, null), StandardCharsets.UTF_8);
        // 7 is the length of "<title>", so the substring is exactly the text between the two tags.
        String pageTitle = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        web.getWebChromeClient().onReceivedTitle(webView, pageTitle);
        assertEquals("书城精选", titleText());

        activity.onRefresh();
        assertEquals(1, web.getReloadInvocations());

        View retry = activity.findViewById(R.id.linear_load_retry);
        // A load error shows the retry view and blanks the page with empty data. Retry loads the
        // path again, and the retry view is gone after 500 ms of looper time.
        web.getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", storeUrl);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("", web.getLastLoadData().data);
        activity.findViewById(R.id.button_online_error_retry).performClick();
        assertEquals(storeUrl, web.getLastLoadedUrl());
        idle(500);
        assertEquals(View.GONE, retry.getVisibility());
    }

    private void tapTitle() {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.common_title_text)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void doubleTapOnTheTitleScrollsToTheTop() {
        open(storeUrl, null);
        webView.scrollTo(0, 300);
        // A single tap leaves the scroll at 300; the second tap, 300 ms of looper time later,
        // counts as a double tap and scrolls to the top.
        tapTitle();
        idle(300);
        assertEquals(300, webView.getScrollY());
        tapTitle();
        idle(300);
        assertEquals(0, webView.getScrollY());
    }

    @Test
    public void webLinksOpenANewScreenAndSmsTelLinksTheSystemApps() {
        ShadowWebView web = open(storeUrl, null);
        String more = "http://" + server.address() + "/files/h5_store.html?page=2";
        // Returning true means the WebView does not load the link itself; an http link instead
        // opens a new H5WebActivity with the link as path and isSecond set.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, more));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(more, next.getStringExtra("path"));
        assertTrue(next.getBooleanExtra("isSecond", false));

        // sms: and tel: links are handed to the system with ACTION_SENDTO and ACTION_DIAL,
        // carrying the link unchanged as data.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "sms:10086?body=book"));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("sms:10086?body=book", next.getDataString());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:10086", next.getDataString());
    }

    /** What the page's script does: window.bookSotre.bookStoreClick(id, type, title, positionId). */
    private void pageCalls(ShadowWebView web, String... args) throws Exception {
        // The bridge is looked up by its registered name and called by reflection; the annotation
        // check matters because the platform only exposes annotated methods to page script.
        Object bridge = web.getJavascriptInterface("bookSotre");
        Method method = bridge.getClass().getMethod("bookStoreClick", String.class, String.class, String.class, String.class);
        assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
    }

    private boolean statisticsLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dzStatistics")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bridgeOpensBookDetailAndActivityCentreAndLogsStatistics() throws Exception {
        ShadowWebView web = open(storeUrl, null);
        // A book id with type 1 must open BookDetailActivity for that id.
        pageCalls(web, "77", "1", "", "");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("bookId"));

        String centre = "http://" + server.address() + "/files/h5_activity.html";
        // Type 7 with a url must open CenterDetailActivity on that url with the expected
        // notiTitle.
        pageCalls(web, "", "7", centre, "");
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(CenterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(centre, next.getStringExtra("url"));
        assertEquals("活动中心", next.getStringExtra("notiTitle"));

        // The c601 event is checked after this type 9 call, and c602, the positionId passed here,
        // only after onPageFinished.
        pageCalls(web, "", "9", "", "c602");
        assertTrue(statisticsLogged("event|c601|H5男频|1"));
        web.getWebViewClient().onPageFinished(webView, storeUrl);
        assertTrue(statisticsLogged("event|c602|null|1"));
    }

    @Test
    public void noPathShowsRetryAndHelpTypeLoadsTheHelpPage() {
        // With no path the screen shows retry, toasts net_work_notcool and loads nothing. The help
        // type loads the fixed help page even without a path and hides the title's right view.
        ShadowWebView web = open(null, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_load_retry).getVisibility());
        assertEquals(app.getString(R.string.net_work_notcool), ShadowToast.getTextOfLatestToast());
        assertEquals(null, web.getLastLoadedUrl());

        web = open(null, H5WebActivity.TYPE_HELP);
        assertEquals("https://help.example/user/help/own_help_v1.html", web.getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.common_title_right).getVisibility());
    }
}
