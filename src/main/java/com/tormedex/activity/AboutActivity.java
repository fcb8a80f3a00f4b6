/*
 * Runs the About screen. initView binds the views, initData fills them from string resources and
 * stored update info, and setListener routes clicks to onClick, so initView must run before the
 * other two. onClick opens the agreement pages, starts an update check, dials or copies contact
 * details, and counts rapid taps to open hidden test or debug pages. clickcont, clicktime and
 * lastClickId are shared by the agreement debounce and both tap counters. The update request runs
 * on an IO thread and reports on the main thread, and its subscription is kept in composite until
 * onDestroy disposes it.
 */
package com.tormedex.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.ALog;
import com.tormedex.AbsSkinActivity;
import com.tormedex.bean.MakeUp230BeanInfo;
import com.tormedex.bean.UpdateAppBean;
import com.tormedex.dialog.DialogLoading;
import com.tormedex.utils.UtilTest;
import com.tormedex.view.DianZhongCommonTitle;
import com.iss.app.IssActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import helper.AppTextUtils;
import helper.ClipboardUtils;
import utils.DisplayUtils;
import utils.NetworkUtils;
import utils.UserManager;

import dialog.UpdateAppDialog;

import subscription.SubscriptionManager;

import utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.AppConfig;

import io.reactivex.disposables.Disposable;

import manager.ReadRecordManager;

import toast.ToastUtils;

/**
 * 关于
 */
public class AboutActivity extends AbsSkinActivity implements View.OnClickListener {
    private static final String TAG = "AboutActivity";
    private DianZhongCommonTitle mCommonTitle;
    private RelativeLayout relative_agressment, relative_pri_agressment, relative_check_update, relative_qq_group, relative_wechat, relative_adress;
    private TextView tet_about_version, copy_right, textview_phone_wei_chat_content, textview_phone_qq_group_content, textview_netaddress_content, tvNewVersion, tvVersionCode;
    private ImageView imageview_about_img, imageview_about_us_ac_red;

    private TextView textview_phone_num_content, textview_about_value;

    /**
     * clickcont counts quick taps in the current run. clicktime is the time of the last counted
     * tap and also the base of the 500 ms agreement debounce. lastClickId is the id of the
     * previously clicked view, written at the end of every onClick.
     */
    public int clickcont = 0;
    public long clicktime = 0;
    public int lastClickId = 0;

    /**
     * CLICK_DIV is the largest gap in milliseconds between taps that keeps a run going, and
     * CLICK_NUM is the run length that opens a hidden page.
     */
    public final int CLICK_DIV = 300;
    public final int CLICK_NUM = 3;
    private ImageButton imgbutton_test;

    /**
     * Holds the update request subscription under the key "checkAppUpdate" so onDestroy can
     * dispose it if the request is still running.
     */
    private SubscriptionManager composite = new SubscriptionManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_about1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (composite != null) {
            composite.disposeAll();
        }
    }

    @Override
    public void onResume() {
        // Resetting the counter and stamping clicktime with the current time means any tap run
        // starts fresh, and an agreement tap within 500 ms of returning to the screen is ignored.
        clickcont = 0;
        clicktime = System.currentTimeMillis();
        super.onResume();
    }

    /**
     * 显示新版本提示
     */
    private void showNewVersion() {
        // The version hint is only made visible, never hidden, so with no stored bean or no newer
        // version the views keep their layout visibility.
        UpdateAppBean bean = UserManager.getInstance().getUpdateAppBean();
        if (bean != null) {
            if (bean.isNewVersion()) {
                tvNewVersion.setVisibility(View.VISIBLE);
                tvVersionCode.setVisibility(View.VISIBLE);
                tvVersionCode.setText(bean.updateVersion);
            }
        }
    }

    @Override
    public void initView() {
        mCommonTitle = findViewById(R.id.commontitle);
        relative_agressment = findViewById(R.id.relative_agressment);
        relative_pri_agressment = findViewById(R.id.relative_pri_agressment);
        relative_check_update = findViewById(R.id.relative_check_update);
        imageview_about_img = findViewById(R.id.imageview_about_img);
        imgbutton_test = findViewById(R.id.imgbutton_test);
        textview_about_value = findViewById(R.id.textview_about_value);
        copy_right = findViewById(R.id.copy_right);
        textview_phone_num_content = findViewById(R.id.textview_phone_num_content);
        textview_phone_wei_chat_content = findViewById(R.id.texview_phone_wei_chat_content);
        textview_phone_qq_group_content = findViewById(R.id.textview_phone_qq_group_content);
        textview_netaddress_content = findViewById(R.id.textview_netaddress_content);
        relative_qq_group = findViewById(R.id.relative_qq_group);
        relative_wechat = findViewById(R.id.relative_wechat);
        relative_adress = findViewById(R.id.relative_adress);
        tvNewVersion = findViewById(R.id.tv_new_version);
        tvVersionCode = findViewById(R.id.tv_version_code);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        // Defaults to false when the extra is missing; true shows the red dot beside the update
        // row until that row is tapped.
        boolean isExsistUpdate = intent.getBooleanExtra("isExsistUpdate", false);
        try {
            tet_about_version = findViewById(R.id.textview_about_version);
            imageview_about_us_ac_red = findViewById(R.id.imageview_about_us_ac_red);
            if (isExsistUpdate) {
                imageview_about_us_ac_red.setVisibility(View.VISIBLE);
            }
            // The "" + prefix makes a null versionName print as the text "null" instead of
            // throwing.
            String versionName = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tet_about_version.setText("版本号: " + versionName);
            // Each string resource is passed through AppTextUtils.resolve before it is shown, and
            // the displayed values are what onClick later dials or copies.
            String about_content = AppTextUtils.resolve(
                    this, getString(R.string.app_introduce));
            textview_about_value.setText(about_content);

            String about_copyright = AppTextUtils.resolve(this, getString(R.string.copy_right));
            copy_right.setText(about_copyright);

            String phoneNumStr = AppTextUtils.resolve(this, getResources().getString(R.string.phone_num_content));
            textview_phone_num_content.setText(phoneNumStr);

            String wechatStr = AppTextUtils.resolve(this, getResources().getString(R.string.wei_chat_content));
            // An empty WeChat, QQ group or address value hides the whole row rather than showing a
            // blank entry.
            if (!TextUtils.isEmpty(wechatStr)) {
                textview_phone_wei_chat_content.setText(wechatStr);
            } else {
                relative_wechat.setVisibility(View.GONE);
            }

            String qqgroupStr = AppTextUtils.resolve(this, getResources().getString(R.string.qq_group_content));
            if (!TextUtils.isEmpty(qqgroupStr)) {
                textview_phone_qq_group_content.setText(qqgroupStr);
            } else {
                relative_qq_group.setVisibility(View.GONE);
            }

            String address = AppTextUtils.resolve(this, getResources().getString(R.string.netaddress_content));
            if (TextUtils.isEmpty(address)) {
                relative_adress.setVisibility(View.GONE);
            } else {
                textview_netaddress_content.setText(address);
            }

            showNewVersion();

        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package lands here; getPackageInfo fails before any text is set, so
            // the whole rest of the block, showNewVersion included, is skipped.
            ALog.w(TAG + e.getMessage());
        }

    }


    /**
     * 版本更新检测
     */
    public void checkAppUpdate(final DialogLoading loading) {
        // The request's result or its exception goes to the emitter. Both close the loading
        // dialog and show a toast; onError shows the failure toast.
        Observable.create(new ObservableOnSubscribe<MakeUp230BeanInfo>() {
            @Override
            public void subscribe(ObservableEmitter<MakeUp230BeanInfo> emitter) throws Exception {
                // This block runs on the IO scheduler. The emitter never calls onComplete, so the
                // observer ends through onNext or onError only.
                try {
                    MakeUp230BeanInfo updateResult = ReadRecordManager.getInstance(AboutActivity.this).requestAppUpdate();
                    emitter.onNext(updateResult);
                } catch (Exception e) {
                    emitter.onError(e);
                    ALog.printStackTrace(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MakeUp230BeanInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the disposable lets onDestroy cut the request off, so the callbacks do
                // not run against a destroyed activity.
                if (!d.isDisposed()) {
                    composite.add("checkAppUpdate", d);
                }
            }

            @Override
            public void onNext(MakeUp230BeanInfo updateResult) {
                // loading may be null, in which case only the result handling below runs.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                // Only status "0" with a non-null updateAppBean counts as an answer. A null
                // result, a status such as "1", or a missing bean all fall through to the failure
                // toast.
                if (updateResult != null && updateResult.publicBean != null
                        && !TextUtils.isEmpty(updateResult.publicBean.getStatus())
                        && "0".equals(updateResult.publicBean.getStatus())) {
                    UpdateAppBean updateAppBean = updateResult.updateAppBean;
                    if (updateAppBean != null) {
                        if (updateAppBean.isNewVersion()) {
                            new UpdateAppDialog(updateAppBean, getActivity()).show();
                        } else {
                            ToastUtils.show(R.string.request_ver_lasted);
                        }
                        // Returning here keeps the failure toast below from also showing after a
                        // dialog or the up-to-date toast.
                        return;
                    }
                }
                ToastUtils.show(R.string.request_data_failed);
            }

            @Override
            public void onError(Throwable e) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                ToastUtils.show(R.string.request_data_failed);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void setListener() {
        relative_agressment.setOnClickListener(this);
        relative_pri_agressment.setOnClickListener(this);
        relative_check_update.setOnClickListener(this);
        imageview_about_img.setOnClickListener(this);
        imgbutton_test.setOnClickListener(this);
        textview_phone_num_content.setOnClickListener(this);
        textview_phone_wei_chat_content.setOnClickListener(this);
        textview_phone_qq_group_content.setOnClickListener(this);
        textview_netaddress_content.setOnClickListener(this);
        // The title's left button closes the screen; the Sensors call after finish records the
        // click.
        mCommonTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.relative_agressment:
                // Clicks on the agreement row are dropped unless more than 500 ms have passed
                // since clicktime. Because image and test taps also write clicktime, a tap on the
                // agreement row 200 ms after an image tap is ignored.
                long timeStamp = System.currentTimeMillis();
                if (timeStamp - clicktime > 500) {
                    String uri = UserManager.getInstance(this).getUserAgreementUrl();
                    try {
                        // Each value is URL-encoded as UTF-8 before being added as a query
                        // parameter. If an encoding step throws, the parameters added before it
                        // are kept and the page still opens with that URL.
                        uri = StringUtils.putUrlParam(uri, "appname", java.net.URLEncoder.encode(DisplayUtils.getAppName(this), "utf-8"));
                        uri = StringUtils.putUrlParam(uri, "company", java.net.URLEncoder.encode(AppTextUtils.getCompanyName(this), "utf-8"));
                        uri = StringUtils.putUrlParam(uri, "companyl", java.net.URLEncoder.encode(AppTextUtils.getCompanyFullName(this), "utf-8"));
                        uri = StringUtils.putUrlParam(uri, "time", System.currentTimeMillis() + "");
                    } catch (Exception e) {
                        ALog.printStackTrace(e);
                    }
                    // clicktime is updated only after the page is shown, so the next agreement tap
                    // is measured from this one.
                    CenterDetailActivity.show(this, uri, "用户协议", AboutActivity.class.getName());
                    IssActivity.showActivity(this);
                    clicktime = timeStamp;
                }
                break;

            case R.id.relative_pri_agressment:
                // Unlike the user agreement row, the privacy row has no debounce, and its URL is
                // taken using the application context from AppConfig.
                String privacyUri = UserManager.getInstance(AppConfig.getContext()).getPrivacyPolicyUrl();
                try {
                    privacyUri = StringUtils.putUrlParam(privacyUri, "appname", java.net.URLEncoder.encode(DisplayUtils.getAppName(this), "utf-8"));
                    privacyUri = StringUtils.putUrlParam(privacyUri, "company", java.net.URLEncoder.encode(AppTextUtils.getCompanyName(this), "utf-8"));
                    privacyUri = StringUtils.putUrlParam(privacyUri, "companyl", java.net.URLEncoder.encode(AppTextUtils.getCompanyFullName(this), "utf-8"));
                    privacyUri = StringUtils.putUrlParam(privacyUri, "time", System.currentTimeMillis() + "");
                } catch (Exception e) {
                    ALog.printStackTrace(e);
                }
                CenterDetailActivity.show(this, privacyUri, "隐私策略", AboutActivity.class.getName());
                IssActivity.showActivity(this);
                break;

            case R.id.relative_check_update:
                // The red dot is cleared before the network check, so it disappears even when
                // there is no connection.
                imageview_about_us_ac_red.setVisibility(View.GONE);
                boolean networkConnectionStatus = NetworkUtils.isNetworkAvailable(this);
                if (networkConnectionStatus) {
                    DialogLoading loading = new DialogLoading(this);
                    loading.setLoadingText(getResources().getString(R.string.check_update_loading));
                    loading.show();
                    // The dialog is shown before the request starts; checkAppUpdate's callbacks
                    // are what dismiss it.
                    checkAppUpdate(loading);
                } else {
                    ToastUtils.showShort(R.string.net_work_notuse);
                }
                break;

            case R.id.imageview_about_img:
                long imageTapTime = System.currentTimeMillis();
                // A run resets when the gap exceeds CLICK_DIV or the previous click was another
                // view. For example, taps on the image at 0, 200 and 450 ms have gaps of 200 and
                // 250, both at most 300, so clickcont reaches 3 and the test page opens. A gap of
                // 350 ms restarts the count at 1.
                if ((imageTapTime - clicktime > CLICK_DIV) || viewId != lastClickId) {
                    clickcont = 0;
                }
                clicktime = imageTapTime;
                clickcont++;
                if (clickcont >= CLICK_NUM) {
                    clickcont = 0;
                    UtilTest util = new UtilTest();
                    util.openTestPage(this);
                }
                break;


            case R.id.imgbutton_test:
                long testTapTime = System.currentTimeMillis();

                // Same counting as the image, but this run opens the debug page. Because clickcont
                // is shared, alternating between the image and this button always resets through
                // the lastClickId check.
                if ((testTapTime - clicktime > CLICK_DIV) || viewId != lastClickId) {
                    clickcont = 0;
                }
                clicktime = testTapTime;
                clickcont++;
                if (clickcont >= CLICK_NUM) {
                    clickcont = 0;
                    UtilTest util = new UtilTest();
                    util.openDebugPage(this);
                }
                break;
            case R.id.textview_phone_num_content:

                // ACTION_DIAL opens the dialer with the shown number filled in and does not place
                // the call itself.
                Intent phone = new Intent(Intent.ACTION_DIAL);
                phone.setData(
                        Uri.parse("tel:" + textview_phone_num_content.getText().toString()));
                startActivity(phone);
                IssActivity.showActivity(AboutActivity.this);
                break;
            case R.id.texview_phone_wei_chat_content:
                // The WeChat, QQ group and address rows copy their displayed text to the clipboard
                // and confirm with a toast.
                ClipboardUtils.copyText(this, textview_phone_wei_chat_content.getText());
                ToastUtils.show(R.string.wei_chat_clipboard_tips);
                break;
            case R.id.textview_phone_qq_group_content:
                ClipboardUtils.copyText(this, textview_phone_qq_group_content.getText());
                ToastUtils.show(R.string.qq_group_clipboard_tips);
                break;
            case R.id.textview_netaddress_content:
                ClipboardUtils.copyText(this, textview_netaddress_content.getText());
                ToastUtils.show(R.string.netaddress_clipboard_tips);
                break;
            default:
                break;
        }
        // Every click, including rows that do not count taps, updates lastClickId. Tapping any
        // other view in the middle of an image or test run therefore breaks that run.
        lastClickId = viewId;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getTagName() {
        return TAG;
    }


}
