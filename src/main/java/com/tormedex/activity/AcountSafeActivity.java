/*
 * Shows the signed-in user's linked third-party accounts and lets the user link another one,
 * switch accounts, or start account removal. Each onResume runs setData, which reads a cached JSON
 * array from UserManager on an io thread, parses it, drops entries whose login type is 0 or 20,
 * and hands the rest to the list adapter on the main thread. Tapping an unlinked row either opens
 * LoginActivity (type 5) or starts an AppHelper login. The login's dzAuthListener passes the
 * returned ids to a BindRequest, and a successful bind saves the result and reloads the list
 * without the spinner. The logout row only opens the phone-verify screen if setBindPhone(true,
 * ...) was called beforehand.
 */
package com.tormedex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.tormedex.AbsSkinActivity;
import com.tormedex.bean.AccountOperateBeanInfo;
import com.tormedex.dialog.DialogLogout;
import com.tormedex.view.DianZhongCommonTitle;
import com.iss.app.IssActivity;
import com.tencent.tauth.Tencent;

import bind.BindCallback;
import bind.BindRequest;

import hwlogin.HwLoginManager;

import utils.AppHelper;
import utils.ListUtils;
import utils.NetworkUtils;
import utils.StatisticsUtils;
import utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import net.HttpClient;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONArray;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import adapter.AccountAdapter;

import toast.ToastUtils;

/**
 * AcountSafeActivity
 */
public class AcountSafeActivity extends AbsSkinActivity implements View.OnClickListener {

    /**
     * Paired with ACOUNT_BIND_REQUEST_CODE, this result code makes onActivityResult close this
     * screen; being public, other classes can set it as their result.
     */
    public final static int ACOUNT_BIND_RESPONSE_CODE = 102;
    /**
     * Written by setBindPhone (or directly, since both fields are public) and read only by logout
     * to pick the next screen; false by default, so the apply path is taken unless set.
     */
    public boolean isBindPhoned = false;

    private static final String TAG = "AcountSafeActivity";

    /**
     * Request code for the switch-account LoginActivity, checked in onActivityResult.
     */
    private static final int ACOUNT_BIND_REQUEST_CODE = 101;
    private DianZhongCommonTitle mCommonTitle;
    private ListView listview_social_account;
    private AccountAdapter accountSafeAdapter;
    private RelativeLayout logoutLayout;
    public String phoneStr;
    private Button button_change_login;
    private RelativeLayout relative_progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_account_safe);
    }

    @Override
    public void initView() {
        super.initView();
        mCommonTitle = findViewById(R.id.include_top_title_item);
        listview_social_account = findViewById(R.id.listview_social_account);
        logoutLayout = findViewById(R.id.logout_layout);
        button_change_login = findViewById(R.id.button_change_login);
        relative_progressBar = findViewById(R.id.relative_progressBar);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts empty and is filled by setData on each resume.
        accountSafeAdapter = new AccountAdapter(this);
        listview_social_account.setAdapter(accountSafeAdapter);

    }

    @Override
    public void setListener() {
        super.setListener();

        mCommonTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        logoutLayout.setOnClickListener(this);
        button_change_login.setOnClickListener(this);

        listview_social_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The network check comes before the row is even read, so tapping any row while
                // offline only shows the toast.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showResId(R.string.net_work_notuse);
                    return;
                }
                AccountOperateBeanInfo.AccountInfoBean accountInfoBean = (AccountOperateBeanInfo.AccountInfoBean) parent.getItemAtPosition(position);

                // Only rows with an empty id and a non-empty key are handled; a row whose id is
                // set falls through with nothing done.
                if (accountInfoBean != null && TextUtils.isEmpty(accountInfoBean.id) && !TextUtils.isEmpty(accountInfoBean.key)) {
                    // Type 5 skips AppHelper.login: it opens LoginActivity with
                    // is_account_bind_phone and returns before any progress dialog is shown.
                    if (AppHelper.getLoginType(accountInfoBean.key) == 5) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("is_account_bind_phone", true);
                        startActivity(intent);
                        IssActivity.showActivity(getActivity());
                        return;
                    }

                    // This check runs before showDialog, so returning here leaves no dialog to
                    // dismiss.
                    if (TextUtils.isEmpty(accountInfoBean.appid)) {
                        ToastUtils.showText("\u53c2\u6570appid\u4e3a\u7a7a\uff0c\u7ed1\u5b9a\u5931\u8d25");
                        return;
                    }

                    // The dialog stays up until dzAuthListener's error or cancel path, or a
                    // BindRequest callback, dismisses it.
                    showDialog("\u5e10\u53f7\u7ed1\u5b9a\u4e2d...");
                    ALog.logMessage("accountInfoBean.appid:" + accountInfoBean.appid);
                    // Each branch passes its own type number straight to login; only types 2 and 1
                    // also record a statistics event when the login starts.
                    if (AppHelper.getLoginType(accountInfoBean.key) == 2) {
                        AppHelper.getInstance().login(getActivity(), 2, accountInfoBean.appid, dzAuthListener);
                        StatisticsUtils.onEvent(getActivity(), "p_center_accountsafe_qq", null, 1);
                    } else if (AppHelper.getLoginType(accountInfoBean.key) == 1) {
                        AppHelper.getInstance().login(getActivity(), 1, accountInfoBean.appid, dzAuthListener);
                        StatisticsUtils.onEvent(getActivity(), "p_center_accountsafe_wx", null, 1);
                    } else if (AppHelper.getLoginType(accountInfoBean.key) == 10) {
                        AppHelper.getInstance().login(getActivity(), 10, accountInfoBean.appid, dzAuthListener);
                    } else if (AppHelper.getLoginType(accountInfoBean.key) == 16) {
                        AppHelper.getInstance().login(getActivity(), 16, accountInfoBean.appid, dzAuthListener);
                    } else if (AppHelper.getLoginType(accountInfoBean.key) == 20) {
                        AppHelper.getInstance().login(getActivity(), 20, accountInfoBean.appid, dzAuthListener);
                    } else if (AppHelper.getLoginType(accountInfoBean.key) == 22) {
                        AppHelper.getInstance().login(getActivity(), 22, accountInfoBean.appid, dzAuthListener);
                    }
                }
            }
        });
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results for request code 11101 are handed to Tencent.onActivityResultData together with
        // AppHelper's mQQAuthListener.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, AppHelper.getInstance().mQQAuthListener);
        } else if (requestCode == ACOUNT_BIND_REQUEST_CODE && resultCode == ACOUNT_BIND_RESPONSE_CODE) {
            finish();
        }

        // A registered callback sees every result, including ones already handled above; the
        // superclass is called last.
        if (hwLoginResultCallBack != null) {
            hwLoginResultCallBack.handleResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int viewId = v.getId();
            if (viewId == R.id.btn_back) {
                finish();

            } else if (viewId == R.id.logout_layout) {
                logout();

            } else if (viewId == R.id.button_change_login) {
                // Started for a result so that the ACOUNT_BIND_RESPONSE_CODE check in
                // onActivityResult can close this screen after a switch.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("is_swich_user", true);
                startActivityForResult(intent, ACOUNT_BIND_REQUEST_CODE);
                IssActivity.showActivity(this);
                //切换账号
                StatisticsUtils.onEvent(getActivity(), "p_center_accountsafe_changeaccount", null, 1);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume, with the spinner, refreshes the list after returning from
        // LoginActivity or any other screen.
        setData(true);
    }

    public void setBindPhone(boolean isBindPhoned, String phoneStr) {
        this.isBindPhoned = isBindPhoned;
        this.phoneStr = phoneStr;
    }

    /**
     * An empty cached string emits nothing and only completes, so the adapter keeps its previous
     * rows. A JSON parse failure goes to onError, which only hides the spinner. isLoadingShow
     * controls the spinner alone; the data path is the same either way.
     */
    @SuppressLint("CheckResult")
    public void setData(final boolean isLoadingShow) {

        // 显示本地的绑定的第三方数据
        Observable.create(new ObservableOnSubscribe<AccountOperateBeanInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AccountOperateBeanInfo> emitter) {
                try {
                    String bindJSONStr = UserManager.getInstance(getActivity()).getString("sp.logined.bind.json.data");
                    if (!TextUtils.isEmpty(bindJSONStr)) {
                        AccountOperateBeanInfo accountOperateBeanInfo = new AccountOperateBeanInfo();
                        accountOperateBeanInfo.parseJSONArray(new JSONArray(bindJSONStr));
                        emitter.onNext(accountOperateBeanInfo);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    ALog.printException(e);
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<AccountOperateBeanInfo>() {
                    @Override
                    public void onStart() {
                        // DisposableObserver calls onStart when subscribed, which happens on the
                        // thread that called setData, before the io work starts.
                        if (isLoadingShow) {
                            relative_progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(AccountOperateBeanInfo accountOperateBeanInfo) {
                        // A null or empty list leaves the adapter unchanged. For keys whose types
                        // are [1, 20, 0, 2], the adapter receives only the rows of types 1 and 2.
                        if (accountOperateBeanInfo != null && !ListUtils.isEmpty(accountOperateBeanInfo.acountList)) {
                            // 过滤掉登录类型为 20 和 0 的帐号
                            List<AccountOperateBeanInfo.AccountInfoBean> listBind = new ArrayList<>();
                            for (int i = 0; i < accountOperateBeanInfo.acountList.size(); i++) {
                                AccountOperateBeanInfo.AccountInfoBean item = accountOperateBeanInfo.acountList.get(i);
                                int type = AppHelper.getLoginType(item.key);
                                if (type != 20 && type != 0) {
                                    listBind.add(item);
                                }
                            }
                            accountSafeAdapter.updateList(listBind, true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isLoadingShow) {
                            relative_progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isLoadingShow) {
                            relative_progressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Either way this screen is finished after the next one starts: the verify screen gets the
     * phone extra, and the apply screen gets no extras.
     */
    private void logout() {
        if (isBindPhoned) {
            Intent intent = new Intent(this, LogoutVerifyActivity.class);
            intent.putExtra("phone", phoneStr);
            startActivity(intent);
        } else {
            Intent logoutIntent = new Intent(this, LogoutApplyActivity.class);
            startActivity(logoutIntent);
        }
        finish();
    }

    /**
     * Set from outside through setHwLoginResultCallBack; while null, activity results are not
     * forwarded to it.
     */
    public HwLoginManager.HwLoginCallback hwLoginResultCallBack;

    public void setHwLoginResultCallBack(HwLoginManager.HwLoginCallback hwLoginResultCallBack) {
        this.hwLoginResultCallBack = hwLoginResultCallBack;
    }

    /**
     * Both onComplete variants send "2" as bindid and the returned id as loginid, with the numeric
     * type turned into a string. The progress dialog stays up until the BindRequest callback ends
     * it.
     */
    private AppHelper.AuthListener dzAuthListener = new AppHelper.AuthListener() {
        @Override
        public void onComplete(String bindId, final int type) {
            ALog.logMessage("login onComplete " + AppHelper.getErrorName(type) + ",bindId:" + bindId);
            serverBindLoginRequest(getActivity(), "2", bindId, type + "", "", "", "", "");
        }

        @Override
        public void onComplete(String bindid, String unionid, String openid, String openkey, int type) {
            ALog.logMessage("login onComplete " + AppHelper.getErrorName(type) + ",bindId:" + bindid + ",unidid:" + unionid);
            serverBindLoginRequest(getActivity(), "2", bindid, type + "", "", unionid, "", openkey);
        }

        @Override
        public void onError(int error, String errorMessage) {
            // Errors and cancels end the flow here, dismissing the dialog shown when the row was
            // tapped.
            ALog.w("login onError " + AppHelper.getErrorName(error) + " onError: " + errorMessage);
            dissMissDialog();
            ToastUtils.showText(errorMessage);
        }

        @Override
        public void onCancel(int error) {
            ALog.logMessage("login onCancel " + AppHelper.getErrorName(error));
            dissMissDialog();
            ToastUtils.showText("\u7ed1\u5b9a\u53d6\u6d88");
        }
    };

    /**
     * 服务器验证帐号
     */
    private void serverBindLoginRequest(final Activity context, final String bindid, final String loginid, String type, String openid,
                                        String unionid, String nickname,
                                        String headimage) {
        // errorType "3" shows DialogLogout with the server's msg, and "4" shows DialogLogout built
        // with 2. Any other logout type only dismisses the dialog.
        BindRequest bindRequest = new BindRequest(context, bindid, loginid, type + "", openid, unionid, nickname, "", "", "", headimage, new BindCallback() {
            @Override
            public void onBindLogout(String errorType, String msg) {
                dissMissDialog();
                if ("3".equals(errorType)) {
                    new DialogLogout(context, msg).show();
                } else if ("4".equals(errorType)) {
                    new DialogLogout(context, 2).show();
                }
            }

            @Override
            public void onBindSuccess(AccountOperateBeanInfo bindInfoBean, String type) {
                // The bind info is saved first, then the list is reloaded without the spinner, and
                // only then is the dialog dismissed.
                BindRequest.saveBindInfo(bindid, context, bindInfoBean, type);
                setData(false);
                dissMissDialog();
                ToastUtils.showResId(R.string.bind_account_success);

                setUmengEvent(type);
            }

            @Override
            public void onBindStart() {
            }

            @Override
            public void onBindFail(String errorMsg) {
                dissMissDialog();
                ToastUtils.showText(errorMsg);
            }
        });
        // Nothing else happens after sending; the BindCallback methods decide when the dialog
        // closes.
        HttpClient.execute(bindRequest);
    }

    private void setUmengEvent(String type) {
        // A non-numeric type is logged and left as 0, so no event fires. For example, "1" records
        // the wx success event, "2" records the qq success event, and any other value records
        // nothing.
        int iType = 0;
        try {
            iType = Integer.parseInt(type);
        } catch (Exception e) {
            ALog.printException(e);
        }
        if (iType == 1) {
            StatisticsUtils.onEvent(getActivity(), "p_center_accountsafe_wx_success", null, 1);
        } else if (iType == 2) {
            StatisticsUtils.onEvent(getActivity(), "p_center_accountsafe_qq_success", null, 1);
        }
    }
}
