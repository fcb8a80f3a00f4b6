/*
 * Runs the launch screen. In onCreate it either routes a brought-to-front or skip-logo launch
 * straight to its destination and finishes, or shows the splash layout. When the window first
 * gains focus, splashSecond shows the agreement dialog or runs the phone-state permission check,
 * and each route ends in splashPresenter.start. The LogoView methods such as loadAD,
 * setLogoFromUrl and setCountTime are the view side for the splash presenter. While an ad loads, a
 * 7000 ms message on MyHandler acts as a timeout that jumps to main. Ad callbacks and onPause
 * cancel that message, and needBackToMain makes a return from an ad go to the main screen.
 */
package com.tormedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.ad.AdManager;
import com.dz.ad.view.ad.AdView;
import com.dz.lib.bridge.declare.ad.listener.SplashAdListener;
import com.dz.lib.utils.ALog;
import com.dz.lib.utils.LogHelper;
import com.dz.lib.utils.permission.PermissionHelper;
import com.dz.lib.utils.permission.RequestPermissionComponent;
import com.tormedex.AbsLoadActivity;
import com.tormedex.AppContext;
import com.tormedex.bean.CloudyNotication;
import com.tormedex.bean.jk9000.GxbConfig;
import com.tormedex.event.EventMessage;
import com.tormedex.router.SchemeRouter;
import com.gyf.barlibrary.BarHide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.AppInitializer;
import utils.DisplayUtils;
import utils.ImageLoader;
import utils.SchemeParser;
import utils.ShelfStyleUtils;
import utils.UserManager;
import utils.VersionUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import task.DelayUtils;

import stats.AdLogger;
import stats.StatisticsManager;

import org.json.JSONObject;

import contract.LogoView;

import app.AppConfig;
import config.GxbConfigLoader;
import app.TeenagerModeManager;

import presenter.SplashPresenter;

import callback.ResultCallback;

import stats.CloudyReporter;

import utils.SchemeHolder;

import manager.EventCenter;

import dialog.AgreementDialog;

public class LogoActivity extends AbsLoadActivity implements LogoView, View.OnClickListener, PermissionHelper.PermissionCallback {

	public static final String TAG = "LogoActivity";

	/**
	 * Message code for the ad timeout. loadAD posts it with a 7000 ms delay; ad show, close and
	 * fail remove it, and so does a pause after an ad has shown.
	 */
	private static final int HDL_WHAT_MIAN_AD_DELAY = 3;
	/**
	 * The handler holds the activity and presenter only through weak references, so a pending
	 * timeout does not keep a destroyed splash reachable.
	 */
	private final MyHandler mHandler = new MyHandler(this);

	private ImageView mImageViewAd;
	private TextView mTextViewSkip;
	private TextView mTextViewAd;
	private TextView mTextViewCopyRight;
	private Button mButtonLegal;
	private FrameLayout mSplashContainer;
	private SplashPresenter splashPresenter;
	/**
	 * Set when the ad SDK reports a show; onPause reads it to decide whether leaving should lead
	 * to main on return.
	 */
	private boolean hasAdShow;
	/**
	 * Set in onPause after an ad has shown. Whichever of onRestart or onResume runs first clears
	 * it and calls jumpToMain, so the jump happens once per return.
	 */
	private boolean needBackToMain;

	private WebView speedupWebView;
	/**
	 * Shared by both click listeners: a click within 500 ms of the last accepted one is ignored.
	 */
	private long lastClickTime = 0;
	/**
	 * Taken in startLoadAd; onADFail uses it to keep the splash up for at least 2000 ms counted
	 * from the start of loading.
	 */
	private long startLoadAdTime;
	/**
	 * Guards splashSecond so that focus gains after the first one do nothing.
	 */
	private boolean hasExecuteInit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogHelper.init();
		// Read before init so that doAgreeSplashInit can pass the referrer on to
		// StatisticsManager.
		AppConfig.referrerPackage = getLastPackage();
		// With the agreement already accepted, init runs now; otherwise it waits for onAgree in
		// the agreement dialog.
		if (!UserManager.getInstance().isAgreementRequired()) {
			doAgreeSplashInit();
		}
		LogHelper.log("onSplashCreate 1");
		AppConfig.splashStyle = UserManager.getInstance().getSplashStyle();
		splashPresenter = new SplashPresenter(this);
		final Intent intent = getIntent();
		// A launch brought to front, or a skip-logo setting, shows no splash. The intent is routed
		// as a shortcut, a scheme or a data URI, and the activity finishes before any layout is
		// set.
		if ((intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) || AppConfig.shouldSkipLogo()) {
			if (isFromSignShortCut()) {
				splashPresenter.jumpToMain();
			} else if (SplashPresenter.isSchemeIntent(intent)) {
				splashPresenter.openFromIntent(intent);
			} else {
				doSchemeUriJump();
			}
			finish();
			return;
		}
		// Only reached when the splash is shown; the timeout message needs the presenter to jump
		// to main.
		mHandler.setMyPresenter(splashPresenter);
		LogHelper.log("onSplashCreate 2");
		setContentView(R.layout.ac_logo);
		LogHelper.log("onSplashCreate 3");
		if (null != immersionBar) {
			immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
		}
		LogHelper.log("onSplashCreate end");
	}

	@Override
	public void initData() {
		setCopyRightContent();
	}

	@Override
	public void initView() {
		mImageViewAd = findViewById(R.id.imageview_imgLogo);
		mTextViewAd = findViewById(R.id.logo_ad);
		mTextViewSkip = findViewById(R.id.logo_turn);
		mTextViewCopyRight = findViewById(R.id.copyright);
		mSplashContainer = findViewById(R.id.splashContainer);
		mButtonLegal = findViewById(R.id.button_legal);
		AdManager.getInstance().setAgreeUserProtocol(this, !UserManager.getInstance().isAgreementRequired());
		getWindow().setBackgroundDrawable(null);
		View reMain = findViewById(R.id.re_main);
		// The background is replaced only for shelf styles other than one and two: a drawable on
		// pad layouts, plain white otherwise.
		if (!ShelfStyleUtils.isStyleOne(this) && !ShelfStyleUtils.isStyleTwo(this)) {
			if (reMain != null) {
				if (DisplayUtils.isPadLayout()) {
					reMain.setBackgroundResource(R.drawable.aa_loadding);
				} else {
					reMain.setBackgroundColor(Color.WHITE);
				}
			}
		}
		// The web view is created here only after the agreement; before that, onAgree creates it.
		if (!UserManager.getInstance().isAgreementRequired()) {
			initWebView();
		}
	}

	@Override
	public void loadAD() {
		// The timeout is posted first so it also covers the 500 ms recheck below.
		mHandler.sendEmptyMessageDelayed(HDL_WHAT_MIAN_AD_DELAY, 7000L);
		// If ad position 1 is unsupported, support is checked once more after 500 ms. If it is
		// still unsupported, the app goes to main with no ad.
		if (AdManager.getInstance().isSupportAdByPosition(1)) {
			startLoadAd();
		} else {
			DelayUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (AdManager.getInstance().isSupportAdByPosition(1)) {
						startLoadAd();
					} else {
						splashPresenter.jumpToMain();
					}
				}
			}, 500L);
		}

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		long clickTime = System.currentTimeMillis();
		// Example: clicks at 1000 ms and 1300 ms give a gap of 300, which is not above 500, so the
		// second is ignored; a click at 1600 is accepted. Click tracking runs in every case.
		if (clickTime - lastClickTime > 500) {
			lastClickTime = clickTime;
			int viewId = v.getId();
			if (viewId == R.id.logo_turn) {
				splashPresenter.onSkipClicked();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onEventMainThread(EventMessage event) {
//		根据EventMessage的requestCode进行判断
		super.onEventMainThread(event);
		int code = event.getRequestCode();
		String type = event.getType();
		Bundle bundle = event.getBundle();
		// Only events whose type equals this activity's TAG are handled.
		if (!TAG.equals(type)) {
			return;
		}

		switch (code) {
			case 10020: {
				finish();
				break;
			}
			// Passes the current intent to the presenter if it has not handled one yet, then
			// clears the event center.
			case 500009: {
				ALog.printLog("onEventMainThread CODE_GET_REGISTER_DATA clip");
				if (splashPresenter != null && !splashPresenter.isHandled()) {
					splashPresenter.handleIntent(getIntent());
				}
				EventCenter.getInstance().clearAll();
				break;
			}
			// The image data arrives as an int type and a string description under the keys below;
			// a null bundle is ignored.
			case 500003: {
				if (bundle != null) {
					int dataType = bundle.getInt("logo_image_data_type");
					String dataStr = bundle.getString("logo_image_des");
					if (splashPresenter != null) {
						splashPresenter.onImageDataReceived(dataType, dataStr);
					}
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Stores the new intent so that later getIntent calls, such as those made for presenter
		// start or event 500009, see it.
		setIntent(intent);
		super.onNewIntent(intent);
		ALog.logWithTag("onActivity", "onNewIntent:" + getTagName());
	}

	@Override
	public void onPause() {
		if (hasAdShow) {
			needBackToMain = true;
			mHandler.removeMessages(HDL_WHAT_MIAN_AD_DELAY);
		}
		super.onPause();
	}

	@Override
	public void onPermissionDenied() {
		// A denial is treated like a grant: the flag is cleared and startup goes on either way.
		onPermissionGranted();
	}

	@Override
	public void onPermissionGranted() {
		UserManager.getInstance().setPhoneStatePermissionRequired(false);
		ALog.logWithTag("splashInit", "onPermissionGranted");
		splashPresenter.start(getIntent());
	}

	@Override
	public void onRestart() {
		if (needBackToMain) {
			needBackToMain = false;
			splashPresenter.jumpToMain();
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogHelper.onResume();
		if (needBackToMain) {
			needBackToMain = false;
			splashPresenter.jumpToMain();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		LogHelper.log("onWindowFocusChanged:" + hasFocus);
		if (hasFocus) {
			// Focus can change many times; splashSecond does its work only on the first gain.
			splashSecond();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void setAdInfo() {
		mTextViewAd.setVisibility(View.VISIBLE);
		mTextViewAd.setText("广告");
	}

	@Override
	public void setCountTime(String time, boolean isStartCountDown) {
		// The skip view becomes visible only when the countdown starts; its text is updated on
		// every call.
		if (isStartCountDown) {
			mTextViewSkip.setVisibility(View.VISIBLE);
		}
		mTextViewSkip.setText(time);
	}

	@Override
	public void setListener() {

	}

	@Override
	public void setLogoFromUrl(String url) {
		// Nothing is shown before the agreement is accepted. One alpha animation is shared by the
		// image, the skip view and the ad label.
		if (!UserManager.getInstance().isAgreementRequired()) {
			ImageLoader.getInstance().loadImage(getActivity(), mImageViewAd, Uri.parse(url), 0, true);
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.image_alpha);
			mImageViewAd.startAnimation(anim);
			mTextViewSkip.setOnClickListener(this);
			mTextViewSkip.startAnimation(anim);
			mTextViewAd.startAnimation(anim);
		}
	}

	@Override
	public void setLogoOnClickListener(final String json, final JSONObject jsonObject, final String from) {
		if (!UserManager.getInstance().isAgreementRequired()) {
			// A compliance of 1 puts the click on a visible legal button, labelled from buttonCopy
			// when that is not empty. Any other value makes the whole image clickable and hides
			// the button.
			int compliance = jsonObject.optInt("compliance");
			String buttonCopy = jsonObject.optString("buttonCopy");

			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
//					判断是否点击过快，如小于某个时间连续点击，视为误操作
					long clickTime = System.currentTimeMillis();
					if (clickTime - lastClickTime > 500) {
						lastClickTime = clickTime;
						splashPresenter.onLegalClicked(json, jsonObject, from);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};

			if (compliance == 1) {
				mButtonLegal.setVisibility(View.VISIBLE);
				mButtonLegal.setOnClickListener(listener);
				if (!TextUtils.isEmpty(buttonCopy)) {
					mButtonLegal.setText(buttonCopy);
				}

			} else {
				mImageViewAd.setOnClickListener(listener);
				mButtonLegal.setVisibility(View.GONE);
			}

		}
	}

	public void splashSecond() {
		if (hasExecuteInit) {
			return;
		}

		hasExecuteInit = true;
		// 当协议弹窗未同意时展示协议授权弹窗
		if (UserManager.getInstance(AppConfig.getContext()).isAgreementRequired()) {
			showAgreementGrantDialog();
		} else {
			ALog.logWithTag("splashInit", "splashSecond checkPermission");
			checkToRequestPermission(false);
		}
	}

	/**
	 * The routes are: permission not needed, start; needed but not held, request it; held, start,
	 * unless checkConfig is set, in which case the remote config decides. Only the agreement path
	 * passes true.
	 */
	private void checkToRequestPermission(boolean checkConfig) {
		if (!UserManager.getInstance().needPhoneStatePermission()) {
			ALog.logWithTag("splashInit", "needCheckReadPhoneStatePermission false");
			splashPresenter.start(getIntent());
		} else {
			if (!ShelfStyleUtils.hasPhoneStatePermission()) {
				ALog.logWithTag("splashInit", "requestPhoneStatePermission");
				requestPhoneStatePermission();
			} else {
				if (!checkConfig) {
					splashPresenter.start(getIntent());
				} else {
					checkConfigRequestPermission();
				}
			}
		}
	}

	private void checkConfigRequestPermission() {
//		根据配置决定是否申请权限
		ALog.logWithTag("GxbConfig", "checkConfigRequestPermission");
		new GxbConfigLoader().load(new ResultCallback<GxbConfig>() {
			@Override
			public void dataBack(GxbConfig data) {
				// A requestPermission value of 1 requests the phone-state permission; any other
				// value starts the presenter directly.
				if (data.requestPermission == 1) {
					requestPhoneStatePermission();
				} else {
					splashPresenter.start(getIntent());
				}
			}
		});
	}

	private void showAgreementGrantDialog() {
		AgreementDialog agreementDialog = AgreementDialog.create(this);
		// After a refusal no startup step runs, so the presenter is not started.
		agreementDialog.setListener(new AgreementDialog.Listener() {
			@Override
			public void onAgree() {
				// On agree: mark as agreed, run the delayed context init, run the init onCreate
				// skipped, create the web view, register teenager mode, then check permission with
				// the config lookup.
				splashPresenter.onAgreed();
				AppContext.initDelayed();
				doAgreeSplashInit();
				initWebView();
				TeenagerModeManager.getInstance().register(LogoActivity.this);
				checkToRequestPermission(true);
			}

			@Override
			public void onRefuse() {

			}
		});
		agreementDialog.show();
	}

	private void initWebView() {
		try {
			// Created with the application context and kept only so that onDestroy can destroy it.
			// A throwable during creation is logged and leaves the field null.
			speedupWebView = new WebView(getApplicationContext());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void doAgreeSplashInit() {
		// 初始化
		if (!UserManager.getInstance().getBoolean("isAppInitialized")) {
			AppInitializer.startInit(this, 1);
		} else {
			AppInitializer.initAll(AppConfig.getContext());
		}

		StatisticsManager.getInstance().setReferrer(AppConfig.referrerPackage);
		SplashPresenter.preloadIntent(getIntent());
		AdLogger.logStart();
	}

	private String getLastPackage() {
		try {
			// Reads Activity's private mReferrer field by reflection; any failure yields the fixed
			// text "No referrer".
			Class<?> activityClass = Class.forName("android.app.Activity");
			Field activityField;
			activityField = activityClass.getDeclaredField("mReferrer");
			activityField.setAccessible(true);
			return (String) activityField.get(this);
		} catch (Exception e) {
			e.printStackTrace();
			return "No referrer";
		}

	}

	private boolean isFromSignShortCut() {
		if (getIntent() == null) {
			return false;
		}
		String openFrom = getIntent().getStringExtra("openFrom");
		// Relies on splashPresenter being set, which onCreate does before it calls this.
		return splashPresenter.isSignShortCut(openFrom);
	}

	private void requestPhoneStatePermission() {
		RequestPermissionComponent requestPermissionComponent = new RequestPermissionComponent(this);
		// Uses request code 6; the result comes back to this activity through PermissionCallback.
		requestPermissionComponent.request(this, 6, "为了识别手机设备，用于生成您的账户及统计、账户安全风控", this);
	}

	private void startLoadAd() {
		LogHelper.log("startLoadAd ");
		AdView adView = new AdView();
		startLoadAdTime = System.currentTimeMillis();
		splashPresenter.onLoadAdStart();
		// The ad view fills mSplashContainer. Each listener callback reports a status code string
		// through reportAdEvent.
		adView.show(mSplashContainer, findViewById(R.id.logo), Main2Activity.class, new SplashAdListener() {
			@Override
			public void onADClose(String adSdkType, String adId, int adCode) {
				LogHelper.log("onADClose ");
				// A close that arrives after destroy is dropped.
				if (isDestroyed()) {
					return;
				}
				ALog.logMessage("adSdkType:" + adSdkType + " onADClose:");
				mHandler.removeMessages(HDL_WHAT_MIAN_AD_DELAY);
				splashPresenter.jumpToMain();
			}

			@Override
			public void onADClick(String adSdkType, String adId, int adCode) {
				ALog.logMessage("adSdkType:" + adSdkType + " onADClick:");
				splashPresenter.adAction = "进入广告";
				AdLogger.reportClick(splashPresenter.getPosition(), splashPresenter.getFrom(), splashPresenter.getAppId(), "logo_expo", "logo_expo", "欢迎页", "0",
						"qdy", "三方广告", "0", adId, adSdkType, "0", "");
				splashPresenter.reportAdEvent(adId, adCode, "2");
			}

			@Override
			public void onADFail(String msg, String adSdkType, String adId, int adCode) {
				ALog.logMessage("adSdkType:" + adSdkType + " onADFailed:" + msg);
				splashPresenter.reportAdEvent(adId, adCode, "5");
				mHandler.removeMessages(HDL_WHAT_MIAN_AD_DELAY);
				// 失败的情况 延迟消息
				long costTime = System.currentTimeMillis() - startLoadAdTime;
				if (costTime < 2000) {
					delayToMain(2000 - costTime);
				} else {
					delayToMain(0);
				}
			}

			@Override
			public void onADShow(String adSdkType, String adId, int adCode) {
				hasAdShow = true;
				//显示了 广告 就要把超时关闭
				mHandler.removeMessages(HDL_WHAT_MIAN_AD_DELAY);
				ALog.logMessage("adSdkType:" + adSdkType + " onADShow:");
				AdLogger.reportExpose(splashPresenter.getPosition(), splashPresenter.getFrom(), splashPresenter.getAppId(), "logo_expo", "logo_expo", "欢迎页", "0",
						"qdy", "三方广告", "0", adId, adSdkType, "0", "");
				splashPresenter.reportAdEvent(adId, adCode, "1");
				LogHelper.log("onADShow ");
			}

			@Override
			public void onLoad(String posId, int code, String pkgName) {
				splashPresenter.reportAdEvent(posId, code, "0");
			}

			@Override
			public void onLoaded(String posId, int code, String pkgName) {
				splashPresenter.reportAdEvent(posId, code, "9");
			}
		});
	}

	private void delayToMain(long time) {
		DelayUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				splashPresenter.jumpToMain();
			}
		}, time);
	}

	private void doSchemeUriJump() {
		try {
			if (getIntent() != null) {
				Intent intent = getIntent();
				Uri uri = intent.getData();
				if (uri != null) {
					String nextUri = uri.toString();
					// The raw URI is saved before any rewriting.
					SchemeHolder.uri = nextUri;
					ALog.logWithTag("onToken", "schemeUri:" + nextUri);
					// The source comes from the "from" extra, or from the URI's from query
					// parameter if the extra is empty.
					String from = intent.getStringExtra("from");
					if (TextUtils.isEmpty(from)) {
						from = uri.getQueryParameter("from");
					}
					// For these two sources the notification JSON comes from the param extra, and
					// its action and param are appended to the original URI string.
					if (TextUtils.equals(from, "hms") || TextUtils.equals(from, "vivo")) {
						String param = intent.getStringExtra("param");
						CloudyNotication cloudyNotication = new CloudyNotication();
						cloudyNotication.parse(new JSONObject(param), true);
						nextUri += "action=" + cloudyNotication.getType() + "&param=" + cloudyNotication.getActionParam();
						CloudyReporter.report(this, cloudyNotication, true, from, uri);
					} else if (TextUtils.equals(from, "oppo") || TextUtils.equals(from, "xiaomi")) {
						String pushActionParam = uri.getQueryParameter("param");
						CloudyNotication pushMessage = new CloudyNotication();
						pushMessage.parse(new JSONObject(pushActionParam), true);

						nextUri = "dz://android?action=" + pushMessage.getType() + "&param=" + pushMessage.getActionParam();
						CloudyReporter.report(this, pushMessage, true, from, uri);
					} else {
						// URIs whose scheme is not dz are converted by SchemeParser; dz URIs are
						// routed unchanged.
						if (!"dz".equals(uri.getScheme())) {
							nextUri = SchemeParser.parseUri(uri, this);
						}
					}
					SchemeRouter.route(this, nextUri);
				} else {
					// With no data URI, the default page opens only when a referrer package was
					// recorded.
					if (!TextUtils.isEmpty(AppConfig.referrerPackage)) {
						SchemeParser.openDefault();
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including one from parsing the param JSON, is logged and routing
			// stops.
			e.printStackTrace();
		}

	}

	/**
	 * A static nested class, so it does not capture the activity; it reaches the activity and
	 * presenter through weak references.
	 */
	public static class MyHandler extends Handler {

		private WeakReference<LogoActivity> logoActivityWeakReference;
		private WeakReference<SplashPresenter> logoPresenter;

		public MyHandler(LogoActivity activity) {
			logoActivityWeakReference = new WeakReference<>(activity);
		}

		public void setMyPresenter(SplashPresenter presenter) {
			logoPresenter = new WeakReference<>(presenter);
		}

		/**
		 * Fallback when no presenter is reachable: it starts Main2Activity directly and does not
		 * finish the splash.
		 */
		private void toMainActivity() {
			if (null != logoActivityWeakReference) {
				final LogoActivity logoActivity = logoActivityWeakReference.get();
				if (logoActivity != null) {
					Intent intent = new Intent();
					intent.setClass(logoActivity, Main2Activity.class);
					logoActivity.startActivity(intent);
				}
			}
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HDL_WHAT_MIAN_AD_DELAY:
					// Prefers the presenter's jumpToMain; a missing or collected presenter falls
					// back to starting Main2Activity.
					if (logoPresenter != null) {
						final SplashPresenter presenter = logoPresenter.get();
						if (presenter != null) {
							presenter.jumpToMain();
						} else {
							toMainActivity();
						}
					} else {
						toMainActivity();
					}
					break;
			}
		}
	}

	@Override
	public boolean needCheckPermission() {
		// Returns false; permission is requested by this activity itself through
		// checkToRequestPermission.
		return false;
	}

	@Override
	public boolean isCustomPv() {
		return true;
	}

	@Override
	public void checkPermission() {

	}

	@Override
	public String getTagName() {
		return TAG;
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public Activity getActivityContext() {
		return LogoActivity.this;
	}

	private void setCopyRightContent() {
		String copyrightContent = "Copyright(©)" + " 2022 " + DisplayUtils.getAppName(this) + " | V" + VersionUtils.getVersionName(this);
		mTextViewCopyRight.setText(copyrightContent);
	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Clears the timeout and any other pending messages so the handler does not act after
			// destroy.
			mHandler.removeCallbacksAndMessages(null);
		}

		if (speedupWebView != null) {
			speedupWebView.destroy();
		}

		if (splashPresenter != null) {
			splashPresenter.release();
		}
		super.onDestroy();
	}

}
