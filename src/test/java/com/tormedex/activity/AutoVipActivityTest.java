/*
 * Tests the auto-renew VIP screen, opened from the Intent AutoVipActivity.launch builds. It asks
 * the stub server for an order while a dialog shows, loads the signing page for that order in its
 * WebView, and checks the order and finishes when it comes back to the foreground. The test
 * instance registers on the event bus in setUp, collects every EventMessage in events and
 * unregisters in tearDown, and the tests look events up by request code.
 */
package com.tormedex.activity;

import static com.tormedex.TestHost.nextStarted;
import static com.tormedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dianzhong.ssyd.R;
import com.tormedex.TestHost;
import com.tormedex.event.EventBusUtils;
import com.tormedex.event.EventMessage;
import com.tormedex.pay.mapping.UtilDzpay;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AutoVipActivityTest {

    private StubServer server;
    private final List<EventMessage> events = new ArrayList<>();

    /**
     * Receives what EventBusUtils delivers to this registered instance; events appended here are
     * searched by event(code).
     */
    public void onEventMainThread(EventMessage event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(this);
        server.stop();
    }

    /** Opens the screen from the Intent its launch() builds. */
    private static ActivityController<AutoVipActivity> launch(String planId, String id) {
        // launch needs an Activity to start from, so a main screen is set up first and nextStarted
        // then takes the Intent it started.
        Activity from = Robolectric.buildActivity(Main2Activity.class).setup().get();
        AutoVipActivity.launch(from, planId, id, "vip_msg");
        return Robolectric.buildActivity(AutoVipActivity.class, nextStarted()).setup();
    }

    private static Object field(Object activity, String name) throws Exception {
        Field field = AutoVipActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    /** Opens the screen and waits until the server has created the order; returns its id. */
    private static String orderCreated(ActivityController<AutoVipActivity> controller) throws Exception {
        AutoVipActivity activity = controller.get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // mOrderId stays null until the order is created, so polling it shows when the server has
        // answered; reflection errors fail the test.
        waitFor(() -> {
            try {
                return field(activity, "mOrderId") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String orderId = (String) field(activity, "mOrderId");
        WebView webView = (WebView) field(activity, "mObservableWebView");
        // The signing page is loaded with the new order id as its orderId query.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/files/autovip_sign.html?orderId=" + orderId));
        assertFalse(activity.isFinishing());
        return orderId;
    }

    private static void comeBack(ActivityController<AutoVipActivity> controller) throws Exception {
        // Leaving and coming back to the screen is what makes it check the order, after which it
        // is expected to finish.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> controller.get().isFinishing());
    }

    private EventMessage event(int code) {
        return events.stream().filter(e -> e.getRequestCode() == code).findFirst().orElse(null);
    }

    @Test
    public void missingPlanOrIdFinishes() {
        assertTrue(launch("", "301").get().isFinishing());
        assertTrue(launch("plan_month", null).get().isFinishing());
    }

    @Test
    public void unpaidOrderIsCheckedOnReturnAndNotOpen() throws Exception {
        ActivityController<AutoVipActivity> controller = launch("plan_month", "301");
        String orderId = orderCreated(controller);
        // The stub server keeps created orders and reports this one unpaid when the user comes
        // back.
        assertFalse(server.pay.find(orderId).getBoolean("paid"));
        comeBack(controller);
        // For an unpaid order no 10017 event may be sent, and 410018 carries status "2" together
        // with the msg given to launch.
        assertNull(event(10017));
        assertEquals("2", event(410018).getBundle().getString("status"));
        assertEquals("vip_msg", event(410018).getBundle().getString("msg"));
    }

    @Test
    public void paidOrderOpensVip() throws Exception {
        ActivityController<AutoVipActivity> controller = launch("plan_month", "301");
        String orderId = orderCreated(controller);
        // Payment is notified on another thread and joined, so the order is paid before the screen
        // comes back.
        Thread pay = new Thread(() -> {
            try {
                UtilDzpay.getDefault().notifyPaid(orderId);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        pay.start();
        pay.join();
        comeBack(controller);
        assertTrue(event(10017) != null);
        assertEquals("1", event(410018).getBundle().getString("status"));
        // 410018 must be sent exactly once, even on the paid path that also sends 10017.
        assertEquals(1, events.stream().filter(e -> e.getRequestCode() == 410018).count());
    }

    @Test
    public void refusedOrderShowsReceiveFailAndFinishes() throws Exception {
        // The stub server refuses an unknown plan, so without any coming-back step the screen
        // toasts receive_fail, closes its dialog and finishes.
        AutoVipActivity activity = launch("plan_unknown", "301").get();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.receive_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void finishTearsDownTheWebView() throws Exception {
        ActivityController<AutoVipActivity> controller = launch("plan_month", "301");
        orderCreated(controller);
        WebView webView = (WebView) field(controller.get(), "mObservableWebView");
        // Only finish() is called, not the controller's destroy, so the WebView teardown and
        // clearing of the field must happen within finish itself.
        controller.get().finish();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(field(controller.get(), "mObservableWebView"));
    }
}
