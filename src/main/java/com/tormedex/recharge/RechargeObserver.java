/*
 * Takes payment result messages, moves them onto the main thread, and routes each one by result
 * code either to a screen launch or to a listener callback. update() posts a RechargeMsgResult to
 * a handler bound to the context's main looper, and AbsHandler.handleMessage passes it on to
 * handleMsg. The screen-launching cases hand this observer to the target screen through a static
 * field, so the screen can report back to it later. onSuccess and onErr give the final result to
 * the listener and then drop both listener and context. All four callbacks lock on the class
 * object, so they run one at a time across every instance.
 */
package com.tormedex.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.tormedex.activity.person.PersonOpenVIpActivity;
import com.tormedex.functions.rights.ui.RightsCenterActivity;
import com.tormedex.pay.AutoTest;
import com.tormedex.pay.Listener;
import com.tormedex.pay.mapping.UtilDzpay;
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
import com.tormedex.recharge.ui.RechargeSmsVerifycodeDialog;
import com.tormedex.service.OrderRetainManager;
import com.dzorder.netbean.PaySingleOrderBeanInfo;
import com.dzrecharge.bean.OrderBeanAliWapPay;
import com.dzrecharge.constant.RechargeAction;
import com.dzrecharge.constant.RechargeMsgResult;
import com.iss.app.IssActivity;

import utils.UserManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import constants.RechargeConstants;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppConfig;

import helper.SingleOrderObserverHolder;
import helper.LotOrderObserverHolder;
import helper.ComicOrderObserverHolder;
import helper.RechargeLogger;

/**
 * 充值结果的观察者
 *
 */
public class RechargeObserver implements Serializable {
    /**
     * Intent extra key under which each launched screen receives the copied parameter map.
     */
    public static final String PARAMS = "params";
    private static final String TAG = "RechargeObserver: ";
    private static final long serialVersionUID = -3946727194132589624L;
    /**
     * Static and shared by all instances; every constructor reassigns it to
     * UtilDzpay.getDefault().
     */
    private static UtilDzpay utilDzpay;
    public Context context;
    public Listener listener;
    public RechargeAction action;
    /**
     * Captured from listener.toString() at construction and null when there is no listener. addLog
     * and removeLog use it only while the listener field is non-null; onErr computes its own key
     * from its argument instead.
     */
    private String logKey = null;
    private Handler handler;

    public RechargeObserver(Context context, Listener listener, RechargeAction action) {
        super();
        this.context = context;
        this.listener = listener;
        this.action = action;

        // Bound to the main looper, so update() may be called from any thread while handleMsg
        // always runs on the main thread. A null context throws here.
        this.handler = new AbsHandler(context.getMainLooper());

        if (listener != null) {
            logKey = listener.toString();
        }
        utilDzpay = UtilDzpay.getDefault();
    }

    /**
     * 处理消息
     *
     * @param msgObj 消息
     */
    @SuppressWarnings("deprecation")
    public void handleMsg(RechargeMsgResult msgObj) {
        // Screens get a copy of msgObj.map rather than the live map. If the copy throws (a null
        // map, or a map changed while it is iterated), it retries once after 100 ms. If the retry
        // also fails, it reports through onErr and stops.
        Map<String, String> param = null;
        try {
            param = new HashMap<String, String>(msgObj.map);
        } catch (Exception e1) {
            e1.printStackTrace();
            try {
                // When reached through update(), this sleep pauses the main thread.
                Thread.sleep(100);
                param = new HashMap<String, String>(msgObj.map);
            } catch (Exception e) {
                e.printStackTrace();
                onErr(msgObj, listener);
                return;
            }
        }
        // resultCode picks the route. Cases 200, 400, 309 and 204 read and write msgObj.map
        // directly, not the copy.
        Intent intent;
        switch (msgObj.resultCode) {
            // The final success path; onSuccess notifies the listener and clears it.
            case 200:
                onSuccess(msgObj);

                break;
            case 205:
                // 输入验证码
                RechargeSmsVerifycodeDialog smsvd = new RechargeSmsVerifycodeDialog(
                        context, param, this);
                smsvd.show();
                break;
            case 306:
                // Builds the same dialog as case 205, with the extra boolean argument set to true.
                RechargeSmsVerifycodeDialog quickPayDialog = new RechargeSmsVerifycodeDialog(context, param, this, true);
                quickPayDialog.show();
                break;
            case 307:
                intent = new Intent(context, RechargeMMActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The screen finds its observer through this static field, so it must be set
                // before startActivity. A later payment overwrites it. NEW_TASK is needed whenever
                // the context is not an Activity. action must be non-null here because its ordinal
                // is read.
                RechargeMMActivity.observerContext = this;
                intent.putExtra(PARAMS, (Serializable) param);
                intent.putExtra("action", action.ordinal());
                context.startActivity(intent);
                break;
            case 308:
                // WAP充值
                String dzPayType = param.get("extend");
                String wapurl = param.get("url");
                if (!TextUtils.isEmpty(dzPayType)) {
                    if (PersonOpenVIpActivity.mInstance != null) {
                        PersonOpenVIpActivity.mInstance.rechargeWechatWapPay(wapurl);
                    } else if (RightsCenterActivity.mInstance != null) {
                        RightsCenterActivity.mInstance.rechargeWechatWapPay(wapurl);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wapurl));
                        context.startActivity(intent);
                    }
                } else {
                    if (RechargeListActivity.mInstance != null) {
                        RechargeListActivity.mInstance.rechargeWechatWapPay(wapurl);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wapurl));
                        context.startActivity(intent);
                    }
                }
                break;
            case 401:
                // WAP充值
                intent = new Intent(context, AliWapPayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The hostContext is attached as the "aliwappay" extra only when it is an
                // OrderBeanAliWapPay; otherwise only the map is passed.
                AliWapPayActivity.observer = this;
                intent.putExtra(PARAMS, (Serializable) param);
                if (msgObj != null && msgObj.hostContext != null &&
                        msgObj.hostContext instanceof OrderBeanAliWapPay) {
                    intent.putExtra("aliwappay", (OrderBeanAliWapPay) msgObj.hostContext);
                }
                context.startActivity(intent);

                break;
            case 310:
                // Uses the same single-order screen as the fallbacks in case 316.
                toSingleOrder(param);
                break;
            case 202:
                intent = new Intent(context, LotOrderPageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Cases 202 and 208 share LotOrderObserverHolder, so whichever screen opened last
                // owns the holder.
                LotOrderObserverHolder.observer = this;
                intent.putExtra(PARAMS, (Serializable) param);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    // The transition override comes right after startActivity, so that it applies
                    // to the launch just made.
                    IssActivity.showActivity(context);
                    ((Activity) context).overridePendingTransition(R.anim.anim_activityin, R.anim.dz_ac_out_keep);
                }
                break;
            case 208:
                intent = new Intent(context, SingLotOrderPageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LotOrderObserverHolder.observer = this;
                intent.putExtra(PARAMS, (Serializable) param);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.anim_activityin, R.anim.dz_ac_out_keep);
                }
                break;
            case 312:
            case 313:
                // Result codes 312 and 313 both open the comic order screen.
                intent = new Intent(context, ComicOrderPageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComicOrderObserverHolder.observer = this;
                intent.putExtra(PARAMS, (Serializable) param);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    IssActivity.showActivity(context);
                }
                break;
            case 314:
                intent = new Intent(context, SingSingleOrderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Shares SingleOrderObserverHolder with toSingleOrder, so cases 310, 314 and 316
                // overwrite one another's observer.
                SingleOrderObserverHolder.observer = this;

                intent.putExtra(PARAMS, (Serializable) param);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.anim_activityin, R.anim.dz_ac_out_keep);
                }
                break;
            case 315:
                // 多章购
                intent = new Intent(context, MoreChapterOrderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MoreChapterOrderActivity.observer = this;
                intent.putExtra(PARAMS, (Serializable) param);
                context.startActivity(intent);
                break;
            case 203:
                // 充值结果页
                intent = new Intent(context, RechargeResultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RechargeResultActivity.observer = this;
                intent.putExtra(PARAMS, (Serializable) param);
                context.startActivity(intent);
                break;
            case 400:
                // Passes the listener field, so after onSuccess or onErr has cleared it, no
                // callback is made.
                onErr(msgObj, listener);
                break;
            case 309:
                rechargeStatus(msgObj);
                break;
            case 204:
                onStatusChange(msgObj);
                break;
            case 316:
                // Auto-order path. When auto recharge is off, or the parsed book is free, it opens
                // the single-order screen and returns early, which skips the logging below.
                // Otherwise it caches values from recharge_list_json and then logs. A
                // JSONException skips only the caching; the logging and OrderRetainManager call
                // still run.
                UserManager userManager = UserManager.getInstance();
                if (!userManager.isAutoRechargeOpen()) {
                    toSingleOrder(param);
                    return;
                }
                String value = param.get("recharge_list_json");
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    PaySingleOrderBeanInfo beanInfo = new PaySingleOrderBeanInfo();
                    PaySingleOrderBeanInfo paySingleOrderBeanInfo = beanInfo.parseJSON(jsonObject);
                    if (paySingleOrderBeanInfo != null && paySingleOrderBeanInfo.orderPage != null) {
                        if (userManager.isBookFree(paySingleOrderBeanInfo.bookId)) {
                            toSingleOrder(param);
                            return;
                        }
                        //设置价格
                        userManager.putString("dz_sp_unit_price", "" + paySingleOrderBeanInfo.orderPage.price);
                        String rUnit = paySingleOrderBeanInfo.orderPage.rUnit;
                        int remain = paySingleOrderBeanInfo.orderPage.remain;
                        // remain of 0 or more is saved together with its unit. A value of -1 or
                        // below, or an empty unit, leaves the stored balance unchanged. The
                        // voucher check below works the same way.
                        if (!TextUtils.isEmpty(rUnit) && remain > -1) {
                            UserManager.getInstance(AppConfig.getContext()).saveRemainSum(remain, rUnit);
                        }
                        //通用券
                        String vUnit = paySingleOrderBeanInfo.orderPage.vUnit;
                        int vouchers = paySingleOrderBeanInfo.orderPage.vouchers;
                        if (!TextUtils.isEmpty(vUnit) && vouchers > -1) {
                            UserManager.getInstance(AppConfig.getContext()).saveVouchers(vouchers, vUnit);
                        }
                        //开通VIP按钮文案
                        PaySingleOrderBeanInfo.OrderActiveBean openObj = paySingleOrderBeanInfo.orderPage.openObj;
                        if (openObj != null) {
                            // Caches the VIP button tip text only when openObj is present.
                            userManager.putString("sp.dz.recharge.open.vip.tip", openObj.freeReadTips);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RechargeLogger.launchRecharge(this.context, listener, this.context.getClass().getSimpleName(), "阅读器自动订购充值",
                        action.ordinal(), param, null, null, null, "", 6, 1);
                OrderRetainManager.getInstance().onAutoOrderRecharge();
                break;
            //打包购买
            case 311:
                // Only a pack_status of exactly "3" is logged. The listener is notified with 311
                // whatever the status is.
                String status_storyPackOrder = param.get("pack_status");
                if ("3".equals(status_storyPackOrder)) {
                    RechargeLogger.launchPackOrderRecharge(context, listener,
                            RechargeConstants.PACK_ORDER_TYPE, "打包订购", action.ordinal(), param, param.get("trackId"), null, "");
                }
                if (listener != null) {
                    listener.onStatusChange(311, param);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets the shared single-order holder before the launch, then applies the same Activity-only
     * show and transition steps as case 202.
     */
    private void toSingleOrder(Map<String, String> param) {
        Intent intent = new Intent(context, SingleOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        SingleOrderObserverHolder.observer = this;

        intent.putExtra(PARAMS, (Serializable) param);
        context.startActivity(intent);
        if (context instanceof Activity) {
            IssActivity.showActivity(context);
            ((Activity) context).overridePendingTransition(R.anim.anim_activityin, R.anim.dz_ac_out_keep);
        }
    }

    /**
     * 追加错误日志
     *
     * @param type   类型
     * @param detail 备注
     * @param rc     标示方法
     */
    public void addLog(String type, String detail, String rc) {
        // Does nothing once onSuccess or onErr has nulled the listener, so entries added after a
        // final result are dropped.
        if (listener != null) {
            utilDzpay.errorLogAdd(logKey, type, detail, rc);
        }
    }

    /**
     * 获取支付行为的ordinal，行为为空时取NONE
     *
     * @return int
     */
    public int getActionOrdinal() {
        // For example, a null action returns the ordinal of RechargeAction.NONE. handleMsg calls
        // action.ordinal() directly and does not use this fallback.
        RechargeAction actionTemp = action;
        if (actionTemp == null) {
            actionTemp = RechargeAction.NONE;
        }
        return actionTemp.ordinal();
    }

    public RechargeAction getAction() {
        return action;
    }

    public void rechargeStatus(RechargeMsgResult msgObj) {
        // Reads msgObj.map itself, not a copy, so the listener sees the live map.
        synchronized (RechargeObserver.class) {
            try {
                Map<String, String> param = msgObj.map;
                int recharge_status = -1;
                String statusStr = param.get("recharge_status");
                // A missing or non-numeric recharge_status stays -1 and no callback is made. For
                // example, "2" calls onRechargeStatus(2, map). Every exception is swallowed.
                if (!TextUtils.isEmpty(statusStr)) {
                    try {
                        recharge_status = Integer.parseInt(statusStr);
                    } catch (Exception e) {
                    }
                }
                if (listener != null && recharge_status != -1) {
                    listener.onRechargeStatus(recharge_status, param);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onStatusChange(RechargeMsgResult msgObj) {
        synchronized (RechargeObserver.class) {
            try {

                Map<String, String> param = msgObj.map;

                // err_code is written into the live map before parsing. If errType is null, the
                // exception is swallowed and the listener is not called.
                param.put("err_code", msgObj.errType.getErrCode());


                int recharge_status = -1;
                String statusStr = param.get("status_change");
                if (!TextUtils.isEmpty(statusStr)) {
                    try {
                        recharge_status = Integer.parseInt(statusStr);
                    } catch (Exception e) {
                    }
                }

                // All three conditions must hold. For example, a status_change of "1" with an
                // empty status_change_msg gives no callback.
                if (listener != null && !TextUtils.isEmpty(param.get("status_change_msg")) && recharge_status != -1) {
                    listener.onStatusChange(recharge_status, param);

                }

            } catch (Exception e) {
            }
        }
    }

    public void onSuccess(RechargeMsgResult msgObj) {
        synchronized (RechargeObserver.class) {
            try {

                Map<String, String> param = msgObj.map;

                // Writes the error code and the fixed success description into the live map that
                // the listener receives.
                param.put("err_code", msgObj.errType.getErrCode());
                param.put("errdes", "成功");

                if (listener != null) {
                    listener.onSuccess(action.ordinal(), param);
                    // The listener is called at most once. Nulling context afterwards means this
                    // observer cannot launch screens again, so it must not be reused.
                    this.listener = null;
                }
                context = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 失败回调
     *
     * @param msgObj   msgObj
     * @param listener listener
     */
    public void onErr(RechargeMsgResult msgObj, Listener listener) {
        // Works on the listener passed in, which may differ from the field. It still clears the
        // field below.
        synchronized (RechargeObserver.class) {
            try {

                Map<String, String> param = msgObj.map;

                if (param != null) {
                    if (listener != null) {
                        // The key is recomputed from the argument. The page content logged under
                        // it is moved into err_page and then cleared.
                        String logKey = listener.toString();
                        String err_page = utilDzpay.errorLogGetPageContent(logKey);
                        if (!TextUtils.isEmpty(err_page)) {
                            param.put("err_page", err_page);
                        }
                        utilDzpay.errorLogClear(logKey);
                    }

                    if (msgObj.exception != null) {
                        String more_desc = param.get("more_desc");
                        // If more_desc was absent, Java string concatenation makes the result
                        // begin with "null, exception=".
                        more_desc += ", exception=" + ALog.getStackTraceString(msgObj.exception);
                        param.put("more_desc", more_desc);
                    }

                    param.put("err_code", msgObj.errType.getErrCode());
                    // An errdes that is already set is kept; only an empty one is filled from
                    // errType.
                    if (TextUtils.isEmpty(param.get("errdes"))) {
                        param.put("errdes", msgObj.errType.getErrDes());
                    }
                    ALog.logError(TAG + "Fail:" + msgObj.errType.getErrCode() + ":" + msgObj.errType.getErrDes());
                    if (listener != null) {
                        listener.onFail(param);
                        this.listener = null;
                    }
                    // Listener and context are cleared only when the map is non-null; with a null
                    // map nothing in this method runs.
                    context = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * An inner class, so each handler keeps a reference to its observer.
     */
    public class AbsHandler extends Handler {

        public AbsHandler(Looper looper) {
            super(looper);

        }

        @AutoTest
        @Override
        public void handleMessage(Message message) {
            // Matches the exact class name, so messages whose object is a subclass of
            // RechargeMsgResult are ignored.
            if (message.obj.getClass().getName().equals(RechargeMsgResult.class.getName())) {
                RechargeMsgResult msgObj = (RechargeMsgResult) message.obj;
                if (msgObj == null) {
                    return;
                }
                handleMsg(msgObj);
            }
        }

    }

    /**
     * 移除错误日志
     */
    public void removeLog() {
        if (listener != null) {
            // Clears under the key captured at construction.
            utilDzpay.errorLogClear(logKey);
        }
    }

    /**
     * 把消息发到主线程处理
     *
     * @param msgObj 消息
     */
    public void update(RechargeMsgResult msgObj) {

        // 如果handler为null，则不用发消息了
        if (handler == null) {
            return;
        }

        if (msgObj == null) {
            return;
        }

        // obtainMessage takes a pooled Message, and sendToTarget queues it. handleMsg therefore
        // runs later on the main thread, not inside this call.
        Message msg = handler.obtainMessage();
        msg.obj = msgObj;
        msg.sendToTarget();
    }
}
