package com.tormedex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.ad.view.ad.AdLoader;
import com.dz.lib.bridge.declare.ad.listener.SplashAdListener;
import com.dz.lib.utils.ALog;
import com.tormedex.AbsLoadActivity;
import com.gyf.barlibrary.BarHide;

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.ShelfStyleUtils;
import utils.VersionUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import app.AppConfig;

import stats.StatisticsManager;

/**
 * Implements View.OnClickListener so the skip label can use this activity as its click handler.
 */
public class SplashAdActivity extends AbsLoadActivity implements View.OnClickListener {


    public static final String TAG = "SplashAdActivity";

    /**
     * logo ad 文字
     **/
    private TextView mTextViewAd;
    /**
     * logo 跳过
     **/
    private TextView mTextViewSkip;
    /**
     * logo 版权 文字
     **/
    private TextView mTextViewCopyRight;
    /**
     * logo 图片
     **/
    private ImageView mImageViewAd;
    /**
     * Set in the countdown's onSubscribe. It is disposed when the countdown reaches zero, on
     * error, and in onDestroy, so the ticks stop once the screen is gone.
     */
    private Disposable skipDisposable;//倒计时
    /**
     * 点击时间
     **/
    private long lastClickTime = 0;
    /**
     * Container that AdLoader fills with the splash ad views.
     */
    private FrameLayout adContainer;

    /**
     * Set only by onADShow. onPause turns it into needBackFinish.
     */
    private boolean hasAdShow;
    /**
     * Read in onRestart. If the user left after an ad was shown, coming back finishes the screen
     * instead of showing it again.
     */
    private boolean needBackFinish;

    /**
     * 页面跳转
     */
    public static void launch() {
        // The context comes from AppConfig and may not be an Activity. Starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        Context context = AppConfig.getContext();
        if (context != null) {
            Intent intent = new Intent(context, SplashAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isCustomPv() {
        return true;
    }

    @Override
    public String getTagName() {
        return TAG;
    }

    public Activity getActivityContext() {
        return SplashAdActivity.this;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is overridden right after super.finish(), which is when
        // overridePendingTransition takes effect for the closing screen.
        finishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same keep animation for both sides, so the screen appears without a visible
        // transition.
        showActivity();
        setContentView(R.layout.ac_splash_ad);
        // immersionBar comes from the base class and may be null. When present, it hides the
        // navigation bar for a full-screen ad.
        if (immersionBar != null) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        }
    }

    @Override
    public void initView() {
        mImageViewAd = findViewById(R.id.imageview_imgLogo);
        mTextViewAd = findViewById(R.id.logo_ad);
        mTextViewSkip = findViewById(R.id.logo_turn);//logo转
        mTextViewCopyRight = findViewById(R.id.copyright);//版权
        adContainer = findViewById(R.id.adContainer);
        // Clears the window background. The default drawable goes on re_main only for shelf styles
        // other than one and two.
        getWindow().setBackgroundDrawable(null);

        View main = findViewById(R.id.re_main);
        if (!ShelfStyleUtils.isStyleOne(this) && !ShelfStyleUtils.isStyleTwo(this)) {
            main.setBackgroundResource(R.drawable.aa_loadding);
        }

    }

    @Override
    public void initData() {
        setCopyRightContent();
        loadAD();
        // The countdown runs alongside the ad load. If no ad callback closes the screen first, the
        // timer ends it after 7 seconds.
        countdownFinish(7, true);
    }

    @Override
    public void setListener() {
        mTextViewSkip.setOnClickListener(this);
    }

    /**
     * 广告
     */
    public void loadAD() {
        startLoadAd();
    }

    /**
     * 加载广告
     */
    private void startLoadAd() {
        AdLoader adLoader = new AdLoader();
        // Passes the ad container and the logo view, with null as the third argument. Callback
        // event codes: loaded "9", load "0", fail "5", show "1", click "2"; close logs nothing.
        adLoader.loadSplashAd(adContainer, findViewById(R.id.logo), null, new SplashAdListener() {

            @Override
            public void onLoaded(String adId, int adSdkIndex, String adSdkType) {
                logAdEvent(adId, adSdkIndex, adSdkType, "9");
            }

            @Override
            public void onLoad(String adId, int adSdkIndex, String adSdkType) {
                logAdEvent(adId, adSdkIndex, adSdkType, "0");
            }

            @Override
            public void onADFail(String message, String adSdkType, String adId, int adSdkIndex) {
                ALog.logMessage("adSdkType" + adSdkType + "onADFailed:" + message);
                logAdEvent(adId, adSdkIndex, adSdkType, "5");
                // A failed ad closes the splash at once rather than waiting for the countdown.
                finish();
            }

            @Override
            public void onADShow(String adSdkType, String adId, int adSdkIndex) {
                hasAdShow = true;
                ALog.logMessage("adSdkType:" + adSdkType + " onADShow");
                logAdEvent(adId, adSdkIndex, adSdkType, "1");
            }

            @Override
            public void onADClick(String adSdkType, String adId, int adSdkIndex) {
                ALog.logMessage("adSdkType:" + adSdkType + " onADClick");
                // finish() only schedules the close, so the click event below is still logged.
                finish();
                logAdEvent(adId, adSdkIndex, adSdkType, "2");
            }

            @Override
            public void onADClose(String adSdkType, String adId, int adSdkIndex) {
                ALog.logMessage("adSdkType:" + adSdkType + " onADClose");
                finish();
            }
        });
    }

    /**
     * 关闭启动页面
     */
    private void logoTurn() {
        finish();
    }

    /**
     * 设置广告内容
     */
    public void setAdInfo() {
        mTextViewAd.setVisibility(View.VISIBLE);
        mTextViewAd.setText("广告");
    }

    /**
     * 设置计时
     *
     * @param time       倒计时文字
     * @param isAddSkip 是否显示跳过
     */
    public void setCountTime(String time, boolean isAddSkip) {
        if (isAddSkip) {
            mTextViewSkip.setVisibility(View.VISIBLE);
        }
        mTextViewSkip.setText(time);
    }

    /**
     * 计时结束
     */
    private void countdownFinish(final long count, final boolean isAddSkip) {
        // First label before any tick, e.g. count 7 gives "7s | 跳过".
        String downTime = count + "s | 跳过";
        setCountTime(downTime, isAddSkip);
        // Emits 0, 1, 2 … once per second on the main thread, so onNext can update the label
        // directly.
        Observable.interval(1, TimeUnit.SECONDS,
                AndroidSchedulers.mainThread())//  每秒发出一次
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onError(Throwable e) {
                        // Stops the ticking if the stream errors. skipDisposable was already set
                        // in onSubscribe.
                        if (!skipDisposable.isDisposed()) {
                            skipDisposable.dispose();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        skipDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        ALog.printLog("onNext:value:" + value);
                        // The label shows the seconds left after this tick. With count 7, value 0
                        // shows "6s" and value 6 shows "0s".
                        setCountTime((count - (value + 1)) + "s | 跳过", isAddSkip);
                        // At value 6, value + 1 equals 7, so the subscription is disposed before
                        // finishing and no further ticks reach a closed screen.
                        if ((value + 1) >= count) {
                            if (!skipDisposable.isDisposed()) {
                                skipDisposable.dispose();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void doLogoAction(String id, JSONObject jsonObject, String orderGoToPage) {

    }

    /**
     * 设置版权
     */
    private void setCopyRightContent() {
        StringBuilder sb = new StringBuilder();
        sb.append("Copyright(©) 2022 ");
        sb.append(DisplayUtils.getAppName(this));
        sb.append(" | V");
        sb.append(VersionUtils.getVersionName(this));
        mTextViewCopyRight.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        long nowtime = System.currentTimeMillis();
        // Ignores taps within 500 ms of the last accepted one. lastClickTime is shared with the
        // logo listener, so an accepted tap on either view blocks both.
        boolean isClickAllowed = (nowtime - lastClickTime) > 500;
        if (isClickAllowed) {
            lastClickTime = nowtime;
            if (v.getId() == R.id.logo_turn) {
                logoTurn();
            }
        }
    }

    /**
     * 设置logo图片路径
     *
     * @param url 图片路径
     */
    public void setLogoFromUrl(String url) {
        int imgWidthScreen = DisplayUtils.getScreenWidth(AppConfig.getContext());
        // Only screens wider than 500 px get a 16:9 portrait size, e.g. width 1080 gives height
        // 1920. Narrower screens keep the layout's size.
        if (imgWidthScreen > 500) {
            int imgHeight = imgWidthScreen * 16 / 9;
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(imgWidthScreen, imgHeight);
            mImageViewAd.setLayoutParams(para);
        }
        ImageLoader.getInstance().loadImage(getActivity(), mImageViewAd, Uri.parse(url), 0, true);
        // One animation object is started on the image, the skip label and the ad label, so all
        // three animate together.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_alpha);
        mImageViewAd.startAnimation(animation);

        // Registers this activity as the skip handler again, alongside setListener.
        mTextViewSkip.setOnClickListener(this);
        mTextViewSkip.startAnimation(animation);
        mTextViewAd.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The disposable is null if the countdown never subscribed.
        if (null != skipDisposable) {
            skipDisposable.dispose();
        }
    }

    /**
     * 显示activity
     */
    private void showActivity() {
        overridePendingTransition(R.anim.dz_ac_out_keep, R.anim.dz_ac_out_keep);
    }

    /**
     * 销毁activity
     */
    private void finishActivity() {
        // The closing screen plays the alpha-scale exit while the next one stays in place.
        overridePendingTransition(R.anim.dz_ac_out_keep, R.anim.anim_ac_out_alpha_scale);
    }

    public void setLogoOnClickListener(final String id, final JSONObject jsonObject,
                                       final String orderGoToPage) {
        // The captured id, JSON and page are passed to doLogoAction only after the shared 500 ms
        // check passes.
        mImageViewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowtime = System.currentTimeMillis();
                boolean isClickAllowed = (nowtime - lastClickTime) > 500;
                if (isClickAllowed) {
                    lastClickTime = nowtime;
                    doLogoAction(id, jsonObject, orderGoToPage);
                }
            }
        });
    }

    public void logAdEvent(String adId, int adSdkIndex, String adSdkType, String type) {
        // Logs under "qdy" with the given event code, the ad id, the SDK index as text, and a
        // fixed "4".
        StatisticsManager.getInstance().logEvent("qdy",
                type, adId,
                "" + adSdkIndex, "4");

    }

    @Override
    public void onPause() {
        // Leaving before any ad was shown does not mark the screen for closing on return.
        if (hasAdShow) {
            needBackFinish = true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        if (needBackFinish) {
            // finish() is requested before super.onRestart(), so the splash closes instead of
            // showing again.
            finish();
        }
        super.onRestart();
    }
}
