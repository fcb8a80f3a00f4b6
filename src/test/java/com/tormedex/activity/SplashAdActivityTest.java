/*
 * Robolectric tests of the ad splash screen on a fixed 360x640 dp xxhdpi display. RxAndroid's
 * main-thread scheduler is replaced by a TestScheduler, so the countdown moves only when a test
 * advances it. The plugin is reset and the server stopped after each test. launch goes through
 * SplashAdActivity.launch and builds the activity from the intent that call started. The tests
 * cover the countdown text, finishing with no ad and at zero, the 500 ms guard on repeated skip
 * taps, the ad label and the logo size.
 */
package com.tormedex.activity;

import static com.tormedex.TestHost.nextStarted;
import static com.tormedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SplashAdActivityTest {

    private StubServer server;
    /** The countdown's clock: the main-thread scheduler the screen asks for. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // The handler ignores the scheduler it is given and always returns the test clock, so
        // every main-thread Rx step in the screen waits for advanceTimeBy.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // The plugin hook is static, so without the reset the test clock would stay in place for
        // later tests.
        RxAndroidPlugins.reset();
        server.stop();
    }

    private static SplashAdActivity launch() {
        SplashAdActivity.launch();
        return Robolectric.buildActivity(SplashAdActivity.class, nextStarted()).setup().get();
    }

    private static String skipText(SplashAdActivity activity) {
        return ((TextView) activity.findViewById(R.id.logo_turn)).getText().toString();
    }

    private void pass(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void opensFinishesWithoutAdAndCountsDownToZero() throws Exception {
        SplashAdActivity activity = launch();
        assertEquals("Copyright(©) 2022 阅读 | V1.0.0",
                ((TextView) activity.findViewById(R.id.copyright)).getText().toString());
        // The count starts at 7 seconds.
        assertEquals("7s | 跳过", skipText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logo_turn).getVisibility());
        // no ad: the listener's fail path closes the screen and logs the failure
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("dzStatistics").stream().anyMatch(l -> l.msg.contains("qdy|5|")));
        // Clears the finish flag set by the no-ad path so the later finish at zero can be seen.
        shadowOf(activity).resetIsFinishing();
        // 7 - 6 leaves 1s and no finish; one more second reaches 0s and finishes; a further second
        // still shows 0s, so the count stops at zero.
        pass(6);
        assertEquals("1s | 跳过", skipText(activity));
        assertFalse(activity.isFinishing());
        pass(1);
        assertEquals("0s | 跳过", skipText(activity));
        assertTrue(activity.isFinishing());
        pass(1);
        assertEquals("0s | 跳过", skipText(activity));
    }

    @Test
    public void skipTapFinishesAndIgnoresASecondTapWithin500ms() throws Exception {
        SplashAdActivity activity = launch();
        View skip = activity.findViewById(R.id.logo_turn);
        // The launch already finished the screen through the no-ad path, so the flag is cleared
        // before the first tap.
        shadowOf(activity).resetIsFinishing();
        skip.performClick();
        assertTrue(activity.isFinishing());
        shadowOf(activity).resetIsFinishing();
        skip.performClick();
        assertFalse(activity.isFinishing());
        // Waits 600 ms of real time, past the 500 ms window, so the third tap counts again.
        Thread.sleep(600);
        skip.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsLogoCountTimeAndAdLabel() throws Exception {
        SplashAdActivity activity = launch();
        activity.setAdInfo();
        TextView ad = activity.findViewById(R.id.logo_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("广告", ad.getText().toString());
        activity.setCountTime("3s | 跳过", true);
        assertEquals("3s | 跳过", skipText(activity));
        ImageView logo = activity.findViewById(R.id.imageview_imgLogo);
        activity.setLogoFromUrl("http://" + server.address() + "/files/splash_logo.png");
        // 1080 x 1920 px is 360 x 640 dp times the xxhdpi factor of 3, so the logo is sized to the
        // whole configured screen.
        assertEquals(1080, logo.getLayoutParams().width);
        assertEquals(1920, logo.getLayoutParams().height);
        // The image comes from the server asynchronously; the test polls until a drawable is set.
        waitFor(() -> logo.getDrawable() != null);
    }
}
