/*
 * Checks how a RechargeObserver turns pay-flow results into listener callbacks, started screens
 * and other effects. Each case builds a RechargeMsgResult from a code and key/value pairs, passes
 * it to update(), idles, and takes the next started Intent; a result that opens nothing gives
 * null. The shared listener records each callback as a short string in calls, so a single
 * assertion checks both the order and the number of callbacks across observers.
 */
package com.tormedex.recharge;

import static com.tormedex.TestHost.idle;
import static com.tormedex.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.dzrecharge.bean.OrderBeanAliWapPay;
import com.tormedex.activity.Main2Activity;
import com.dzrecharge.constant.RechargeAction;
import com.dzrecharge.constant.RechargeMsgResult;
import com.tormedex.pay.Listener;
import com.tormedex.recharge.order.ComicOrderPageActivity;
import com.tormedex.recharge.order.LotOrderPageActivity;
import com.tormedex.recharge.order.SingLotOrderPageActivity;
import com.tormedex.recharge.order.SingSingleOrderActivity;
import com.tormedex.recharge.order.SingleOrderActivity;
import com.tormedex.recharge.ui.AliWapPayActivity;
import com.tormedex.recharge.ui.MoreChapterOrderActivity;
import com.tormedex.recharge.ui.RechargeListActivity;
import com.tormedex.recharge.ui.RechargeMMActivity;
import com.tormedex.recharge.ui.RechargeResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import helper.LotOrderObserverHolder;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
public class RechargeObserverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final Listener listener = new Listener() {
        @Override
        public void onSuccess(int action, Map<String, String> result) {
            calls.add("success " + action + " " + result.get("errdes"));
        }

        @Override
        public void onFail(Map<String, String> result) {
            calls.add("fail " + result.get("err_code") + " " + result.get("errdes"));
        }

        @Override
        public void onStatusChange(int status, Map<String, String> result) {
            calls.add("status " + status);
        }

        @Override
        public void onRechargeStatus(int status, Map<String, String> result) {
            calls.add("recharge " + status);
        }
    };

    private RechargeObserver observer() {
        return new RechargeObserver(app, listener, RechargeAction.RECHARGE);
    }

    /**
     * keyValues must alternate key and value and have an even length. The error type is set to 0
     * for code 200 and to 2 for any other code.
     */
    private static RechargeMsgResult result(int code, String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        RechargeMsgResult result = new RechargeMsgResult(map);
        result.resultCode = code;
        result.errType.setErrCode(RechargeAction.RECHARGE.actionCode(), code == 200 ? 0 : 2);
        return result;
    }

    private static Intent send(RechargeObserver observer, RechargeMsgResult result) {
        observer.update(result);
        idle(10);
        return nextStarted();
    }

    @Test
    public void successAndFailureReachTheListenerOnce() {
        RechargeObserver success = observer();
        // Each observer gets the same result twice but reports it only once. The 400 failure
        // reaches onFail with err_code 102.
        send(success, result(200));
        send(success, result(200));
        RechargeObserver failure = observer();
        send(failure, result(400));
        send(failure, result(400));
        assertEquals("[success 1 成功, fail 102 订单未支付]", calls.toString());

        RechargeObserver status = observer();
        // Code 309 reaches onRechargeStatus with recharge_status 5. Of the two 204 results, the
        // one without status_change_msg adds nothing before the status 8 entry.
        send(status, result(309, "recharge_status", "5"));
        send(status, result(204, "status_change", "7"));
        send(status, result(204, "status_change", "8", "status_change_msg", "处理中"));
        assertEquals("[recharge 5, status 8]", calls.subList(2, 4).toString());
    }

    @Test
    public void eachPayStepOpensItsScreen() {
        // Pairs result codes with the screen each must open; 312 and 313 share the comic order
        // page. Each opened Intent must carry orderId D7 in the map stored under PARAMS.
        Object[][] routes = {
                {307, RechargeMMActivity.class}, {401, AliWapPayActivity.class}, {310, SingleOrderActivity.class},
                {202, LotOrderPageActivity.class}, {208, SingLotOrderPageActivity.class},
                {312, ComicOrderPageActivity.class}, {313, ComicOrderPageActivity.class},
                {314, SingSingleOrderActivity.class}, {315, MoreChapterOrderActivity.class},
                {203, RechargeResultActivity.class}};
        for (Object[] route : routes) {
            RechargeObserver observer = observer();
            RechargeMsgResult result = result((Integer) route[0], "orderId", "D7");
            result.hostContext = new OrderBeanAliWapPay();
            Intent intent = send(observer, result);
            assertEquals(route[0].toString(), ((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            assertEquals("D7", ((Map<?, ?>) intent.getSerializableExtra(RechargeObserver.PARAMS)).get("orderId"));
        }
        // These routes leave their observers in static holders, which are checked once the loop is
        // done.
        assertNotNull(RechargeResultActivity.observer);
        assertNotNull(LotOrderObserverHolder.observer);

        // With mInstance cleared and a started Main2Activity as context, code 308 starts an
        // ACTION_VIEW Intent for its url. That Intent is read directly from the shadow
        // application.
        RechargeListActivity.mInstance = null;
        Main2Activity page = Robolectric.setupActivity(Main2Activity.class);
        new RechargeObserver(page, listener, RechargeAction.RECHARGE).update(result(308, "url", "https://pay.example/wap"));
        idle(10);
        Intent wap = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wap.getAction());
        assertEquals("https://pay.example/wap", wap.getDataString());

        // Code 205 with a phone value shows an AlertDialog instead of starting a screen.
        send(observer(), result(205, "phone", "13800000000"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void readerAutoOrderRechargesUnlessItIsOffAndPackOrdersReport() {
        String json = "{\"bookId\":\"b9\",\"order_page\":{\"price\":\"12\",\"r_unit\":\"看点\",\"remain\":40,\"v_unit\":\"代金券\",\"vouchers\":-1}}";
        // When auto recharge is off, code 316 opens the single order screen.
        Intent off = send(observer(), result(316, "recharge_list_json", json));
        assertEquals(SingleOrderActivity.class.getName(), off.getComponent().getClassName());

        // With auto recharge on, the same order opens the recharge list with recharge_type_source
        // 1. It also stores remain 40 and price 12 in UserManager, and vouchers of -1 leaves a
        // gift balance of 0.
        UserManager.getInstance().setAutoRechargeOpen(true);
        Intent on = send(observer(), result(316, "recharge_list_json", json, "bookId", "b9"));
        assertEquals(RechargeListActivity.class.getName(), on.getComponent().getClassName());
        assertEquals(1, on.getIntExtra("recharge_type_source", 0));
        assertEquals(40, UserManager.getInstance().getBalance());
        assertEquals("12", UserManager.getInstance().getString("dz_sp_unit_price"));
        assertEquals(0, UserManager.getInstance().getGiftBalance());

        // pack_status 3 opens the recharge list. pack_status 1 opens nothing, so send returns
        // null. Both 311 results report status 311.
        Intent pack = send(observer(), result(311, "pack_status", "3"));
        assertEquals(RechargeListActivity.class.getName(), pack.getComponent().getClassName());
        assertNull(send(observer(), result(311, "pack_status", "1")));
        assertEquals("[status 311, status 311]", calls.toString());
    }

    @Test
    public void theStatisticsObserverSerializes() throws Exception {
        // Only asserts that Java serialization writes the statistics observer without throwing.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new UmengObserver(app));
    }
}
