/*
 * Modal dialog shown after a recharge that states the credited amount. When UserManager says login
 * is needed after recharge and the user is not logged in, it turns into a login prompt. Each
 * button calls the listener, logs a statistics event and dismisses; in the prompt case the
 * continue button also opens LoginActivity. Every call to show logs a display event.
 */
package com.tormedex.recharge.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.activity.LoginActivity;
import com.iss.app.AbsDialog;
import com.iss.app.IssActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.StatisticsUtils;
import utils.UserManager;

public class RechargeResultDialog extends AbsDialog implements View.OnClickListener {

    private Button btn_recharge_result_back;
    private Button btn_recharge_result_continue;

    private Context mContext;
    /**
     * Captured once in initData and checked again in onClick, where the login state is re-read at
     * click time.
     */
    private boolean isRechargeSuccShowLogin;

    private RechargeResultListner listner;

    private String rechargeAccount, thisRechargeVouchersSum;

    private TextView tv_login_guide;
    private TextView tv_rechage_accout;

    private TextView tv_recharge_success;

    public RechargeResultDialog(Context context, String account, String rechargeVouchersSum,
                                RechargeResultListner listner) {
        super(context, R.style.dialog_menu);
        mContext = context;
        this.listner = listner;
        this.rechargeAccount = account;
        this.thisRechargeVouchersSum = rechargeVouchersSum;
        // The content view is set in the constructor so that initView's findViewById calls can
        // find the layout's views.
        setContentView(R.layout.dz_recharge_common_result);
        setProperty(1, 1);
    }

    @Override
    public void initData() {
        // Outside taps and the back key cannot close the dialog, so it closes only through a
        // button or code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        isRechargeSuccShowLogin = UserManager.getInstance(mContext).needLoginAfterRecharge();

        if (isRechargeSuccShowLogin && !UserManager.getInstance(mContext).isLogin()) {
            tv_recharge_success.setVisibility(View.GONE);
            tv_login_guide.setVisibility(View.VISIBLE);
            btn_recharge_result_back.setText("下次再说");
            btn_recharge_result_continue.setText("立即登录");

        } else {
            tv_recharge_success.setVisibility(View.VISIBLE);
            tv_login_guide.setVisibility(View.GONE);
            btn_recharge_result_back.setText("返回");
            btn_recharge_result_continue.setText("继续充值");
        }

        // The amount line is filled only for a non-empty account. For example, account "30" with
        // vouchers "5" gives 本次充值：30, then the money unit, then +5, then the voucher unit.
        if (!TextUtils.isEmpty(rechargeAccount)) {
            StringBuilder sb = new StringBuilder();
            sb.append("本次充值：");
            sb.append(rechargeAccount);
            sb.append(UserManager.getInstance(mContext).getMoneyUnit());

            if (!TextUtils.isEmpty(thisRechargeVouchersSum)) {
                sb.append("+");
                sb.append(thisRechargeVouchersSum);
                sb.append(UserManager.getInstance(mContext).getVoucherUnit());
            }
            tv_rechage_accout.setText(sb.toString());
        }
    }

    @Override
    public void initView() {
        tv_rechage_accout = (TextView) findViewById(R.id.tv_rechage_accout);
        tv_recharge_success = (TextView) findViewById(R.id.tv_recharge_success);
        tv_login_guide = (TextView) findViewById(R.id.tv_login_guide);
        btn_recharge_result_back = (Button) findViewById(R.id.btn_recharge_result_back);
        btn_recharge_result_continue = (Button) findViewById(R.id.btn_recharge_result_continue);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Events are logged only when a listener is set, but any non-null view, whatever its id,
        // dismisses the dialog.
        if (v != null) {
            int id = v.getId();
            if (id == R.id.btn_recharge_result_back) {
                if (listner != null) {
                    listner.onCancel();
                    StatisticsUtils.trackEvent(mContext, "recharge_result_cancel", null, 1);
                }
            } else if (id == R.id.btn_recharge_result_continue) {
                if (listner != null) {
                    listner.onConitue();
                    StatisticsUtils.trackEvent(mContext, "recharge_result_continue_recharge", null, 1);

                    // Repeats the initData condition with a fresh login check, so a user who
                    // logged in while the dialog was open is not sent to login.
                    if (isRechargeSuccShowLogin && !UserManager.getInstance(mContext).isLogin()) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("is_recharge_success_go_login", true);
                        mContext.startActivity(intent);
                        IssActivity.showActivity(mContext);
                    }
                }
            }
            dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setListener() {
        btn_recharge_result_back.setOnClickListener(this);
        btn_recharge_result_continue.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        StatisticsUtils.trackEvent(mContext, "recharge_result_sum", null, 1);
    }

    /**
     * onCancel answers the back or "later" button, and onConitue answers the continue or "log in
     * now" button.
     */
    public interface RechargeResultListner {
        void onCancel();

        void onConitue();
    }
}
