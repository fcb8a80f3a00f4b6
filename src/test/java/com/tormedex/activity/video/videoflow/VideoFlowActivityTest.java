/*
 * Drives the video flow screen under Robolectric against a StubServer started before each test and
 * stopped after it. The tests check the two-column cards, paging on scroll, the offline toast and
 * the error view's retry. Each test calls launch() first, because that call fills the activity and
 * list fields every helper reads. Connectivity is switched through the shadow ConnectivityManager,
 * and tearDown restores the network captured at construction.
 */
package com.tormedex.activity.video.videoflow;

import static com.tormedex.TestHost.nextStarted;
import static com.tormedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dianzhong.ssyd.R;
import com.tormedex.TestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoFlowActivityTest {

    /**
     * Read once per test instance. network keeps the default active NetworkInfo so that
     * setOnline(true) can put the same object back after it has been cleared.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();
    private StubServer server;
    private VideoFlowActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        setOnline(true);
    }

    /** Opens the screen from the Intent its launch() builds. */
    private void launch() {
        // launch() is called on a plain host activity, and the Intent it starts, taken from
        // nextStarted, builds the real screen, so any extras launch() adds are present.
        VideoFlowActivity.launch(Robolectric.buildActivity(Activity.class).setup().get());
        activity = Robolectric.buildActivity(VideoFlowActivity.class, nextStarted()).setup().get();
        list = activity.findViewById(R.id.pull_load_more_list);
    }

    private void waitForItems(int count) throws InterruptedException {
        // The count alone is not enough: the layout must also be settled, so that
        // findViewByPosition and the view sizes read afterwards belong to the new items.
        waitFor(() -> list.getAdapter().getItemCount() == count && !list.isLayoutRequested());
    }

    private void setOnline(boolean online) {
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /** Scrolls to the end (from a little above it, so that there is a scroll). */
    private void scrollToEnd() {
        // Moving up first makes the long scroll always move the list, even when it already sits at
        // the bottom. The 100000 pixels overshoot any page and are clamped at the end.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
    }

    private String footer() {
        TextView footer = activity.findViewById(R.id.pull_load_more_footer);
        return footer.getVisibility() == View.VISIBLE ? footer.getText().toString() : "";
    }

    private static int firstPixel(Drawable drawable) {
        // Anything other than a BitmapDrawable, such as an empty or placeholder drawable, gives 0,
        // so the wait goes on until the cover bitmap is set.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void firstPageShowsTwoColumnCards() throws Exception {
        launch();
        waitForItems(10);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        JSONArray videos = new JSONArray(StubServer.readData("videos.json"));
        for (int i = 0; i < 2; i++) {
            JSONObject video = videos.getJSONObject(i);
            View item = list.getLayoutManager().findViewByPosition(i);
            assertEquals(video.getString("desc"), ((TextView) item.findViewById(R.id.tv_desc)).getText().toString());
            assertEquals(video.getString("clickNum"), ((TextView) item.findViewById(R.id.tv_click_num)).getText().toString());
            ImageView cover = item.findViewById(R.id.iv_cover);
            // For coverType 2 the height is expected to be width × 9/16, so a 320 px wide cover is
            // 180 px tall. Any other type uses 4/3, so 320 px gives about 427 px. One pixel of
            // rounding is allowed.
            float ratio = video.getInt("coverType") == 2 ? 9f / 16 : 4f / 3;
            assertEquals(cover.getWidth() * ratio, cover.getHeight(), 1);
            int pixel = BitmapFactory.decodeFile(new File(StubServer.DATA_DIR, video.getString("cover")).getPath()).getPixel(0, 0);
            waitFor(() -> firstPixel(cover.getDrawable()) == pixel);
        }
    }

    @Test
    public void scrollLoadsNextPagesUntilNoMoreAndStopsOffline() throws Exception {
        launch();
        waitForItems(10);
        // The list goes offline after the first page, so the scroll-triggered load stops at the
        // no-network toast. The footer stays hidden and the count stays at 10.
        setOnline(false);
        scrollToEnd();
        assertEquals(activity.getString(R.string.net_work_notuse), ShadowToast.getTextOfLatestToast());
        assertEquals("", footer());
        assertEquals(10, list.getAdapter().getItemCount());

        setOnline(true);
        scrollToEnd();
        waitForItems(20);
        assertEquals("", footer());
        scrollToEnd();
        // The final scroll loads up to the full length of videos.json, and the footer then shows
        // the no-more text.
        waitForItems(new JSONArray(StubServer.readData("videos.json")).length());
        assertEquals(activity.getString(R.string.pull_load_more_none), footer());
    }

    @Test
    public void serverErrorShowsErrorViewWhoseButtonLoadsAgain() throws Exception {
        server.register("videoFlow", request -> {
            throw new StubServer.ApiException("1", "busy");
        });
        launch();
        View errorView = activity.findViewById(R.id.defaultview_nonet);
        waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video_listview).getVisibility());

        // A new server from startServer no longer has the failing videoFlow handler, so the error
        // view's button loads the normal first page.
        server.stop();
        server = TestHost.startServer();
        errorView.findViewById(R.id.default_oper).performClick();
        waitForItems(10);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_video_listview).getVisibility());
    }

    @Test
    public void titleBackClosesScreen() {
        launch();
        activity.findViewById(R.id.common_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
