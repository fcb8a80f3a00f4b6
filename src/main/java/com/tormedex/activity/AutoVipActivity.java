/*
 * Creates a VIP order for the plan and product ids passed through launch, then checks that order
 * once the activity is started again. initData builds an ObservableWebView on the application
 * context and hands it to VipManager.createOrder. That call's onSuccess stores the order id and
 * sets needCheckVip. The next onStart sees the flag, clears it, shows a non-cancelable loading
 * dialog and calls VipManager.checkVip; either outcome posts event 410018 with status "2" or "1"
 * plus the msg extra, and finishes. finish also releases the web view through destory.
 */
package com.tormedex.activity;

import callback.CheckCallback;
import callback.OrderCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dianzhong.ssyd.R;
import com.tormedex.dialog.DialogLoading;
import com.tormedex.event.EventBusUtils;
import com.tormedex.view.ObservableWebView;
import com.iss.app.IssActivity;

import util.VipManager;
import util.WebViewManager;

import app.AppConfig;

import toast.ToastUtils;

/**
 * 开通vip页面
 */
public class AutoVipActivity extends IssActivity {

    private String mOrderId;
    private ObservableWebView mObservableWebView;
    private boolean needCheckVip;
    private String msg;

    /**
     * initData finishes immediately if the planId or id extra is missing or empty.
     */
    public static void launch(Activity context, String planId, String vipProductId, String msg) {
        Intent intent = new Intent(context, AutoVipActivity.class);
        intent.putExtra("planId", planId); // 计划ID
        intent.putExtra("id", vipProductId);
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }

    @Override
    public String getTagName() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String planId = intent.getStringExtra("planId");
        String vipProductId = intent.getStringExtra("id");
        msg = intent.getStringExtra("msg");
        if (TextUtils.isEmpty(planId) || TextUtils.isEmpty(vipProductId)) {
            finish();
            return;
        }
        try {
            // The web view uses the application context and is never added to this activity's
            // layout.
            mObservableWebView = new ObservableWebView(AppConfig.getContext());
            WebViewManager.getInstance().initWebView(AppConfig.getContext(), mObservableWebView);
            VipManager.createOrder(mObservableWebView, planId, vipProductId, new OrderCallback() {
                @Override
                public void onError() {
                    // On failure the dialog is dismissed, a toast is shown, and the activity
                    // closes; destory runs through finish.
                    dissMissDialog();
                    ToastUtils.showResId(R.string.receive_fail);
                    finish();
                }

                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onSuccess(String orderId) {
                    // The dialog shown in onStart is not dismissed here; it stays until the next
                    // onStart handles the stored order id.
                    mOrderId = orderId;
                    needCheckVip = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dissMissDialog();
            ToastUtils.showResId(R.string.receive_fail);
            finish();
        }

    }

    @Override
    public void setListener() {

    }

    public void destory() {
        WebView webView = mObservableWebView;
        // The null check makes a second call do nothing, since the field is cleared at the end.
        if (webView != null) {
            try {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(mObservableWebView);
                }
            } catch (Exception e) {
                // 移除失败时忽略
            }
            mObservableWebView.freeMemory();
            mObservableWebView.removeAllViews();
            mObservableWebView.destroy();
            mObservableWebView = null;
            System.gc();
        }
    }

    @Override
    public void finish() {
        super.finish();
        destory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_empty);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared first, so the order is checked once per successful createOrder, even
        // if onStart runs again.
        if (needCheckVip && !TextUtils.isEmpty(mOrderId)) {
            needCheckVip = false;
            dissMissDialog();

            DialogLoading dialogLoading = new DialogLoading(this);
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.setMessage(getString(R.string.dialog_isLoading));
            dialogLoading.show();
            VipManager.checkVip(false, mOrderId, dialogLoading, new CheckCallback() {
                @Override
                public void onError() {
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "2");
                    bundle.putString("msg", msg);
                    finish();
                    // On error the activity finishes before the event is sent; on success event
                    // 10017 is sent before 410018, and finish comes last.
                    EventBusUtils.sendMessage(410018, getClass().getName(), bundle);
                }

                @Override
                public void onSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "1");
                    bundle.putString("msg", msg);
                    EventBusUtils.sendMessage(10017, null, null);
                    EventBusUtils.sendMessage(410018, getClass().getName(), bundle);
                    finish();
                }
            });
        }
    }
}
