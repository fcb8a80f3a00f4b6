/*
 * Shows the outcome of a recharge order and lets the user refresh the balance or leave. The order
 * data arrives as the "params" intent extra and initData passes its result code, balance and
 * voucher fields to setResultView, which picks the success, delay or failure layout. initData uses
 * the views that initView binds, so initView must run first. The refresh icon reruns the order
 * notify on an IO thread and sends the reply through the same setResultView on the main thread.
 * Every exit except the personal-centre button first calls payFailNotify, which reports a failure
 * result to the static observer when one is set.
 */
package com.tormedex.recharge.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.tormedex.AbsSkinActivity;
import com.tormedex.activity.Main2Activity;
import com.tormedex.event.EventBusUtils;
import com.tormedex.recharge.RechargeObserver;
import com.dzrecharge.bean.OrderNotifyBeanInfo;
import com.dzrecharge.constant.RechargeMsgResult;
import com.dzrecharge.utils.PayLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import request.RechargeRequest;

import utils.SpanBuilder;
import utils.StatisticsUtils;
import utils.UserManager;

import rechargeway.RechargeWayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import rxmanager.CompositeDisposable;

import json.JsonUtils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.AppConfig;

import params.ParamsUtils;

import io.reactivex.disposables.Disposable;

public class RechargeResultActivity extends AbsSkinActivity implements View.OnClickListener {
    public static final String TAG = "RechargeResultActivity";
    private Button btn_back;
    private Button button_continue_recharge;
    private Button button_more_recharge_way;
    private Button button_person_center;
    private ImageView imageview_recharge_result_icon;
    private ImageView imageview_refresh;
    private LinearLayout linear_button;
    /**
     * Map from the "params" extra; null when the extra was absent, in which case refresh sends a
     * null type and setResultView skips the success statistics.
     */
    private HashMap<String, String> params;
    private TextView textview_consume_money;
    private TextView textview_recharge_show_result;
    private TextView textview_show_phone_num;
    private TextView textview_show_userid_msg;
    private TextView textview_sum_remain;
    private TextView textview_user_id;
    private TextView title_name;

    /**
     * Holds the refresh subscription under the key "refreshSumRemain" and is cleared in onDestroy.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    /**
     * Read from params in initData and shown only in the success layout as the consumed amount.
     */
    private String rechargeMoney;

    /**
     * Static and set by the pay flow; null when the screen was opened without it, and then
     * payFailNotify reports to no one.
     */
    public static RechargeObserver observer;

    /**
     * Order notify data kept as a string; JsonUtils.toMap turns it into the map list sent with
     * each refresh.
     */
    private String orderNotifyString;

    /**
     * Reports failure to the observer, then reopens RechargeListActivity with CLEAR_TOP, so an
     * existing instance in the task is reused and the screens above it are dropped. It also sets
     * referenceRecharge to true.
     */
    private void continueRecharge() {
        payFailNotify();
        Intent intent = new Intent(this, RechargeListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referenceRecharge", true);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the two help lines with the user id and phone number tinted in the same colour; one
     * builder is cleared after the first setText and reused for the second line.
     */
    private void initSpanner() {
        Resources res = getResources();
        int textColor = res.getColor(R.color.dz_recharge_pay_go_recharge_normal);
        SpanBuilder spanBuilder = new SpanBuilder("3、若是充值后账户余额长时间无变化，请记录您的用户ID：");
        spanBuilder.appendColor(UserManager.getInstance(this).getUserId(), textColor);
        spanBuilder.appendText("后致电客服。");
        textview_show_userid_msg.setText(spanBuilder);
        spanBuilder.clear();

        spanBuilder.appendText("4、客服电话：");
        spanBuilder.appendColor("4000000000", textColor);
        spanBuilder.appendText("。");

        textview_show_phone_num.setText(spanBuilder);
    }

    /**
     * Builds a result from params with code 400 and an error code taken from the observer's
     * action, then hands it to the observer. With no observer set it does nothing.
     */
    private void payFailNotify() {
        if (observer == null) {
            return;
        }
        RechargeMsgResult result = new RechargeMsgResult(params);
        result.resultCode = 400;
        result.errType.setErrCode(observer.action.actionCode(), 1);
        // Encodes the entire map into the "errdes" entry, so any entries added before this line
        // are included in it.
        result.map.put("errdes", ParamsUtils.encode(result.map));
        observer.update(result);
    }

    /**
     * Calls notifyOrder(type, 2, maps) once on the IO scheduler and delivers the reply on the main
     * thread. The emitter sends one onNext or one onError and never completes. On an error or a
     * null reply the refresh spin is not cleared early, so it runs for its full 1500 ms.
     */
    private void refreshSumRemain(final String type, final ArrayList<HashMap<String, String>> maps) {
        Observable.create(new ObservableOnSubscribe<OrderNotifyBeanInfo>() {
            @Override
            public void subscribe(ObservableEmitter<OrderNotifyBeanInfo> emitter) {
                PayLog.d("test", "正在通知服务端");
                try {
                    // Any exception thrown by the request is routed to onError, where it is only
                    // logged.
                    emitter.onNext(RechargeRequest.getInstance(RechargeResultActivity.this).notifyOrder(type, 2, maps));
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderNotifyBeanInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        PayLog.e("通知失败！"
                                + "+ e.getMessage():" + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            // Registering the subscription under a fixed key lets onDestroy's
                            // clear cover it.
                            composite.put("refreshSumRemain", d);
                        }
                    }

                    @Override
                    public void onNext(OrderNotifyBeanInfo result) {
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.tips)) {
                                Toast.makeText(RechargeResultActivity.this, result.tips, Toast.LENGTH_LONG).show();
                            }

                            // A negative count leaves the string empty. setResultView then fails
                            // to parse it and shows "----": remain -1 gives "", and parsing fails,
                            // so the balance shows "----"; remain 0 gives "0" and is shown.
                            String remain = "";
                            if (result.remain > -1) {
                                remain += result.remain;
                            }

                            String vouchers = "";
                            if (result.vouchers > -1) {
                                vouchers += result.vouchers;
                            }
                            // result.result uses the same codes as order_notify_result: "1" for
                            // success, "3" for delay, anything else for failure.
                            setResultView(result.result, remain, result.rUnit, vouchers, result.vUnit);

                            // The spin stops only after the views have been updated with a
                            // non-null reply.
                            imageview_refresh.clearAnimation();

                        } else {
                            PayLog.e("通知失败！");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData() {
        // The title starts as failure; setResultView replaces it once params supply a result code.
        setSwipeBackEnable(false);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("充值失败");
        btn_back.setVisibility(View.VISIBLE);

        textview_user_id.setText("用户：" + UserManager.getInstance(this).getUserId());

        initSpanner();

        Serializable param = getIntent().getSerializableExtra("params");
        if (param == null) {
            // Without params the failure title stays and rechargeMoney, params and
            // orderNotifyString remain null.
            return;
        }
        // Unchecked cast: the extra must be a HashMap of strings, otherwise a ClassCastException
        // is thrown here.
        params = (HashMap<String, String>) param;
        orderNotifyString = params.get("order_notify_maps");

        rechargeMoney = params.get(RechargeMsgResult.RECHARGE_MONEY);
        String resultCode = params.get("order_notify_result");
        String sumRemain = params.get("remain_sum");
        String priceUnit = params.get("price_unit");
        String voucherSum = params.get("voucher");
        String vUnit = params.get("v_unit");
        setResultView(resultCode, sumRemain, priceUnit, voucherSum, vUnit);
    }

    @Override
    public void initView() {
        textview_user_id = findViewById(R.id.textview_user_id);
        textview_consume_money = findViewById(R.id.textview_consume_money);

        textview_sum_remain = findViewById(R.id.textview_sum_remain);
        imageview_refresh = findViewById(R.id.imageview_refresh);

        button_continue_recharge = findViewById(R.id.button_continue_recharge);
        button_person_center = findViewById(R.id.button_person_center);

        btn_back = findViewById(R.id.btn_back);
        title_name = findViewById(R.id.title_name);

        textview_show_userid_msg = findViewById(R.id.textview_show_userid_msg);
        textview_show_phone_num = findViewById(R.id.textview_show_phone_num);

        imageview_recharge_result_icon = findViewById(R.id.imageview_recharge_result_icon);
        textview_recharge_show_result = findViewById(R.id.textview_recharge_show_result);

        button_more_recharge_way = findViewById(R.id.button_more_recharge_way);

        linear_button = findViewById(R.id.linear_button);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null view skips every action, but the click is still passed to the tracking helper
        // below.
        if (v != null) {
            int id = v.getId();
            if (id == R.id.button_continue_recharge) {
                continueRecharge();
                finish();

            } else if (id == R.id.button_person_center) {
                startActivity(new Intent(RechargeResultActivity.this, Main2Activity.class));
                Bundle bundle = new Bundle();
                bundle.putString("event_bookstore_type", "personal");
                // Opens the main screen and posts a bundle with the "personal" type to
                // MainShelfPresenterImpl, without notifying the observer.
                EventBusUtils.sendMessage(30025, "MainShelfPresenterImpl", bundle);
                finish();

            } else if (id == R.id.imageview_refresh) {
                // Two full turns about the icon's centre over 1500 ms, running while the refresh
                // request is in flight.
                RotateAnimation animation = new RotateAnimation(0, 720f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);

                animation.setDuration(1500);// 设置动画持续时间

                imageview_refresh.startAnimation(animation);
                // Reads the recharge way only when params exist, so a screen opened without the
                // extra refreshes with a null type.
                refreshSumRemain(params == null ? null : params.get(RechargeMsgResult.RECHARGE_WAY), JsonUtils.toMap(orderNotifyString));

            } else if (id == R.id.btn_back) {
                payFailNotify();
                finish();

            } else if (id == R.id.button_more_recharge_way) {

                payFailNotify();
                Intent moreWayIntent = new Intent(RechargeResultActivity.this, RechargeListActivity.class);
                moreWayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Preselects the way that RechargeWayUtils maps 2 to on the list screen.
                moreWayIntent.putExtra("selectedWay", RechargeWayUtils.getWayValue(2));
                startActivity(moreWayIntent);
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dz_recharge_sms_result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != composite) {
            composite.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like the back button: it reports failure, finishes and consumes
        // the event. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            payFailNotify();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListener() {
        btn_back.setOnClickListener(this);
        button_continue_recharge.setOnClickListener(this);
        button_person_center.setOnClickListener(this);
        imageview_refresh.setOnClickListener(this);
        button_more_recharge_way.setOnClickListener(this);
    }

    /**
     * "1" selects success, "3" selects delay, and any other value, null included, selects failure.
     * Only the success branch saves balance or voucher values through UserManager.
     */
    public void setResultView(String resultCode, String sumRemain, String priceUnit, String voucherSum, String vUnit) {
        if ("1".equals(resultCode)) {
            if (null != params) {
                // Success statistics are sent only when params exist, since the recharge way comes
                // from them.
                setSumSuccUmentEvent(params.get(RechargeMsgResult.RECHARGE_WAY));
            }

            textview_user_id.setText("用户：" + UserManager.getInstance(this).getUserId());
            textview_sum_remain.setVisibility(View.VISIBLE);
            title_name.setText("充值成功");

            textview_recharge_show_result.setText("充值成功");
            imageview_recharge_result_icon.setImageResource(R.drawable.dz_recharge_result_success);
            textview_recharge_show_result.setTextColor(getResources().getColor(R.color.dz_recharge_text_color4));

            textview_consume_money.setText("消耗金额：" + rechargeMoney);
            textview_consume_money.setVisibility(View.VISIBLE);

            SpanBuilder spanRemainText = new SpanBuilder();
            spanRemainText.appendColor("余额：", getResources().getColor(R.color.dz_recharge_pay_rate_bg));

            // -1 marks a count that is missing or unparsable; parse failures are logged and keep
            // that value.
            int remain = -1;
            int voucher = -1;
            try {
                voucher = Integer.parseInt(voucherSum);
            } catch (Exception e) {
                ALog.printException(e);
            }
            try {
                remain = Integer.parseInt(sumRemain);

            } catch (Exception e) {
                ALog.printException(e);
            }

            // 只有货币单位存在，且货币数量正常时进行显示
            if (!TextUtils.isEmpty(priceUnit) && remain >= 0) {
                UserManager.getInstance(AppConfig.getContext()).saveRemainSum(remain, priceUnit);
                spanRemainText.appendText(sumRemain);
                spanRemainText.appendText(priceUnit);
            } else {
                spanRemainText.appendText("----");
            }

            // 只有代金券单位存在，且代金券数量正常时进行显示
            if (voucher >= 0 && !TextUtils.isEmpty(vUnit)) {
                UserManager.getInstance(AppConfig.getContext()).saveVouchers(voucher, vUnit);
                spanRemainText.appendText("+");
                spanRemainText.appendText(voucherSum);
                spanRemainText.appendText(vUnit);
            }
            textview_sum_remain.setText(spanRemainText);

        } else if ("3".equals(resultCode)) { // 表示延迟
            // The delay layout hides the consumed amount but keeps the button row.
            textview_user_id.setText("充值已提交,可能存在延时,请过后查询");
            title_name.setText("充值延时");

            textview_recharge_show_result.setText("充值延时");
            imageview_recharge_result_icon.setImageResource(R.drawable.dz_recharge_result_fail);

            textview_consume_money.setVisibility(View.GONE);

        } else {
            // The failure layout hides the button row and leaves only the more-recharge-ways
            // button, which reopens the list with a preselected way.
            textview_user_id.setText("未查询到对应的订单记录");
            title_name.setText("充值失败");

            textview_recharge_show_result.setText("充值失败");
            imageview_recharge_result_icon.setImageResource(R.drawable.dz_recharge_result_fail);

            textview_consume_money.setText("由于运营商的相关规定，不同地区有充值次数和金额限制，若无法充值，请使用其他方式充值，感谢您的使用。");

            linear_button.setVisibility(View.GONE);
            button_more_recharge_way.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 充值成功后，对充值方式 20 上报统计
     *
     * @param type 充值方式
     */
    public void setSumSuccUmentEvent(String type) {
        // An empty or null type sends nothing, and parsed values other than 20 fall through
        // without an event.
        if (!TextUtils.isEmpty(type)) {

            int value = RechargeWayUtils.parseWay(type);

            switch (value) {
                case 20:
                    StatisticsUtils.trackEvent(this, "b307", "个人中心", 1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getTagName() {
        return TAG;
    }
}
