/*
 * Application entry point that runs startup in two stages and holds process-wide static state.
 * attachBaseContext installs MultiDex. onCreate then publishes the instance, runs initPreload
 * synchronously, and runs initDelayed at once unless the user manager marks init as deferred.
 * initDelayed wires payment, host and DNS caching, statistics, the ad SDK through initAdSdk, and
 * the gold API. The static fields, the shared ad image loader and the adInitializing flag are read
 * and written across these static methods, and memory callbacks are forwarded to Glide and the ad
 * logger.
 */
package com.tormedex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dianzhong.ssyd.R;
import com.dz.ad.AdManager;
import com.dz.lib.bridge.declare.ad.listener.AdImageLoader;
import com.dz.lib.bridge.service.ApiFactory;
import com.dz.lib.gold.api.GoldApi;
import com.dz.lib.gold.api.GoldCallback;
import com.dz.lib.utils.ALog;
import com.dz.lib.utils.AppStateMonitor;
import com.dz.lib.utils.LibInitializer;
import com.dz.lib.utils.ProcessUtils;
import com.dz.lib.utils.StartupTracer;
import com.tormedex.bean.AccountOperateBeanInfo;
import com.tormedex.bean.Store.TempletsInfo;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.HttpCacheInfo;
import com.tormedex.event.EventBusUtils;
import com.tormedex.event.EventMessage;
import com.tormedex.pay.mapping.UtilDzpay;
import com.tormedex.utils.UtilTest;
import com.iss.app.IssAppContext;

import utils.AppHelper;
import utils.BookDbHelper;
import utils.DisplayUtils;
import utils.DownloadFileUtils;
import utils.GlobalUtils;
import utils.InitChecker;
import utils.InstallChecker;
import utils.StatisticsUtils;
import utils.ShelfStyleUtils;
import utils.UserInitHelper;
import utils.UserManager;

import io.reactivex.internal.functions.Functions;

import channel.ChannelManager;

import config.ConfigLoader;

import dzpay.PayInit;
import dzpay.PayInitInfo;

import httpdns.HttpDnsListener;
import httpdns.HttpDnsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.DelayUtils;

import reader.ReaderDataManager;
import reader.ReaderSettings;

import io.reactivex.plugins.RxJavaPlugins;

import stats.AdLogger;
import stats.StatisticsManager;

import org.json.JSONObject;

import payment.PayProvider;

import app.AppConfig;
import app.AslGuideHelper;
import app.TeenagerModeManager;

import net.HostManager;

/**
 * 自定义的Application
 *
 */
public class AppContext extends IssAppContext {


    /**
     * Wall-clock milliseconds taken at the start of onCreate; 0 until then.
     */
    public static long startTime = 0L;
    public static TempletsInfo templetsInfo;
    public static boolean firstLaunch = true;
    public static boolean adReady;
    public static boolean networkReady;
    public static boolean crashReported;
    public static String lastError = "";

    public static int launchCount;
    public static int versionCode;
    /**
     * Set in onCreate before any other initialization. initPreload dereferences it, and
     * initDelayed returns early while it is null.
     */
    public static AppContext instance;
    /**
     * Filled by initDelayed from checkMainProcess; false until that runs.
     */
    public static boolean mainProcess;
    public static boolean userLoggedIn;
    public static boolean debugMode;

    /**
     * 头像地址
     */
    public static String headImagePath;
    public static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Image loader handed to the ad SDK in initAdSdk. Each method checks isLoadable first, then
     * loads through Glide with no disk cache and no memory cache, JPEG encoding at quality 60, and
     * a placeholder shown while loading.
     */
    public static AdImageLoader imageLoader = new AdImageLoader() {

        // Rejects an empty URL, a null view or context, and a view whose Activity is already
        // destroyed, since Glide refuses to start a load for a destroyed Activity. Views with a
        // non-Activity context pass.
        public final boolean isLoadable(String url, ImageView imageView) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (imageView == null) {
                return false;
            }
            Context context = imageView.getContext();
            if (context == null) {
                return false;
            }
            return !(context instanceof Activity) || !((Activity) context).isDestroyed();
        }


        @Override
        public void loadImage(String imageUrl, ImageView imageView) {
            if (!isLoadable(imageUrl, imageView)) {
                return;
            }
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .encodeFormat(Bitmap.CompressFormat.JPEG)
                    .placeholder(R.drawable.shape_feed_default).skipMemoryCache(true).encodeQuality(60);

            // The request is bound to the view's context, so Glide ties it to that context's
            // lifecycle.
            Glide.with(imageView.getContext()).load(imageUrl).apply(requestOptions).into(imageView);
        }

        @Override
        public void loadRoundImage(String imageUrl, ImageView imageView, float cornerRadius) {
            if (!isLoadable(imageUrl, imageView)) {
                return;
            }
            // The corner radius is cast to int, so 8.7f gives 8-pixel corners.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners((int) cornerRadius))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.shape_feed_default)
                    .encodeFormat(Bitmap.CompressFormat.JPEG).skipMemoryCache(true).encodeQuality(60);

            Glide.with(imageView.getContext()).load(imageUrl).apply(requestOptions).into(imageView);
        }

        @Override
        public void loadImage(String imageUrl, ImageView imageView, int width, int height) {
            if (!isLoadable(imageUrl, imageView)) {
                return;
            }
            // override fixes the decoded size to width by height instead of the view's measured
            // size.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.shape_feed_default).encodeFormat(Bitmap.CompressFormat.JPEG)
                    .override(width, height).skipMemoryCache(true).encodeQuality(60);

            Glide.with(imageView.getContext()).load(imageUrl).apply(requestOptions).into(imageView);
        }
    };


    /**
     * 清除非法书籍
     */
    public static void cleanInvalidBooks() {
        // Only delegates; initDelayed posts it through DelayUtils in the main process.
        cleanBookShelf();
    }

    public static AdImageLoader getAdImageLoader() {
        return imageLoader;
    }

    /**
     * Stores and returns the given value; the ad init task calls it with false once init has
     * finished or failed.
     */
    public static boolean setAdInitializing(boolean adInitializing) {
        AppContext.adInitializing = adInitializing;
        return adInitializing;
    }

    /**
     * Set before the ad init task is posted and cleared at its end, so initAdSdk calls in between
     * return without posting a second task.
     */
    public static boolean adInitializing;


    /**
     * 清除书架上非法书籍
     */
    public static void cleanBookShelf() {

        // Returns quietly without a context; any exception during cleanup is swallowed so startup
        // continues.
        Context context = AppConfig.getContext();
        if (context == null) {
            return;
        }
        try {
            ArrayList<BookInfo> mBookList = BookDbHelper.getBooksNotOnShelf(context);
            // A null or empty list skips all removal.
            if (mBookList != null && mBookList.size() > 0) {
                List<BookInfo> listComic = new ArrayList<>();

                for (int i = 0; i < mBookList.size(); i++) {
                    BookInfo bookInfo = mBookList.get(i);
                    ALog.logInfo("图书:" + bookInfo.bookname
                            + "作者:" + bookInfo.author
                            + " 书籍id:" + bookInfo.bookid
                            + "不在书架   ");
                    // Comics are collected separately because they also have their own tables,
                    // which are cleared after the general removal.
                    if (bookInfo.isComic()) {
                        listComic.add(bookInfo);
                    }
                }


                // Every book not on the shelf is removed with its records, comics included; the
                // comic list only adds the comic-specific removal.
                BookDbHelper.removeBooks(context, mBookList);
                BookDbHelper.removeBookRecords(context, mBookList);

                if (listComic.size() > 0) {
                    BookDbHelper.removeComics(context, listComic);
                    BookDbHelper.removeComicRecords(context, listComic);
                }
            }
        } catch (Exception e) {
        }
    }


    public static AppContext getInstance() {
        return instance;
    }


    public static TempletsInfo getTempletsInfo() {
        return templetsInfo;
    }


    @Override
    public void attachBaseContext(Context base) {
        // MultiDex is installed here, before classes from secondary dex files are loaded; onCreate
        // would be too late.
        super.attachBaseContext(base);
        StartupTracer.attach(base);
        MultiDex.install(base);
        StartupTracer.mark("onAppAttachBaseContext end");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StartupTracer.begin();
        startTime = System.currentTimeMillis();
        // Published before initPreload, which reads AppContext.instance throughout; setting it
        // later would fail there with a NullPointerException.
        AppContext.instance = this;
        AppConfig.init(getApplicationContext());
        LibInitializer.init(this);
        initPreload();

        // When init is deferred, only the preload stage runs here, and initDelayed must be called
        // later.
        if (!UserManager.getInstance().isInitDeferred()) {
            initDelayed();
        }
        StartupTracer.mark("onAppCreate end");
    }


    public final void initPreload() {
        StartupTracer.mark("onAppCreate initPre");
        // Undeliverable RxJava errors are dropped instead of reaching the default handler, which
        // would crash the process.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
        // Registration lets onEventMainThread receive messages; it is undone when code 7000001
        // arrives.
        EventBusUtils.register(AppContext.instance);
        GlobalUtils.init(AppContext.instance);

        StartupTracer.mark("onAppCreate initPre 1");
        ConfigLoader.init(AppContext.instance.getApplicationContext());
        clearLegacySkinDir();
        ReaderDataManager.init(AppContext.instance.getApplicationContext());
        ReaderSettings.init(AppContext.instance.getApplicationContext());
        StartupTracer.mark("onAppCreate initPre 2");

        //预加载好ip域名缓存
        String ipValue = UserManager.getInstance().getString("available_ip_v1");
        StartupTracer.mark("onAppCreate initPre 2.1");
        // The cached IP list is loaded only when the stored value is non-empty; the main-process
        // block below loads the same key again.
        if (!TextUtils.isEmpty(ipValue)) {
            HostManager.loadIpCache(AppContext.instance.getApplicationContext(), ipValue);
        }
        StartupTracer.mark("onAppCreate initPre 2.2");
        InstallChecker.init(AppContext.instance.getApplicationContext());
        StartupTracer.mark("onAppCreate initPre 2.3");


        // Compares now with the stored last start time. For example, 3000 ms is under 5000, so
        // statistics are tagged "[dz-e]" and a trace line is logged; 6000 ms gives "[dz]".
        long dur = System.currentTimeMillis() - UserManager.getInstance().getLastStartTime();
        if (dur < 5000) {
            ALog.logTrace("AppContext exception dur time = " + dur + " ms");
            StatisticsManager.getInstance().setTag("[dz-e]");
        } else {
            StatisticsManager.getInstance().setTag("[dz]");
        }
        DownloadFileUtils.getInstance().prepare();

        StartupTracer.mark("onAppCreate initPre 3");

        // Runs in every process, before the main-process-only block.
        initHeadImagePath(this);
        // Launch count, launch time, launch days, the appraisal flag and host setup are updated
        // only in the main process.
        if (DisplayUtils.isMainProcess(this)) {
            UserManager ump = UserManager.getInstance(this);
            ump.updateLaunchCount();
            ump.setLaunchTime(System.currentTimeMillis());
            ump.updateLaunchDays();

            // 判断是否要追加弹窗
            if (ump.shouldShowAppraisal()) {
                // Only sets the flag; nothing here clears it.
                ump.putBoolean("dz.app.appraisal.alert", true);
            }

            String ip = ump.getString("available_ip_v1");
            if (!TextUtils.isEmpty(ip)) {
                HostManager.loadIpCache(AppContext.this, ip);
            }
            HostManager.init(this);
        }


        StartupTracer.mark("onAppCreate initPre 4");
        initStyleType();


        // The teenager mode manager receives lifecycle callbacks for every activity created from
        // now on.
        registerActivityLifecycleCallbacks(TeenagerModeManager.getInstance());

        // Loads a native library; if it is missing, UnsatisfiedLinkError aborts the rest of
        // onCreate.
        System.loadLibrary("msaoaidsec");
        StartupTracer.mark("onAppCreate initPre end");

        AppStateMonitor.getInstance().register(this);
    }


    /**
     * 旧目录位置若被文件占用则删除该文件，并重建应用目录
     */
    public static void clearLegacySkinDir() {
        // Handles three cases. If the path is missing, the directory is created. If the path is a
        // plain file, it is deleted and the directory is recreated only if the delete succeeded
        // and nothing remains. If the path is already a directory, nothing is done.
        String legacySkinDir = DownloadFileUtils.getLegacyDirPath();
        File fileDir = new File(legacySkinDir);
        if (fileDir.exists()) {
            if (!fileDir.isDirectory()) {
                if (fileDir.delete()) {
                    if (!new File(legacySkinDir).exists()) {
                        DownloadFileUtils.getInstance().getDir(".ishugui/");
                    }
                }
            }
        } else {
            DownloadFileUtils.getInstance().getDir(".ishugui/");
        }
    }

    /**
     * Starts the ad SDK at most once while a task is pending or after success, off the calling
     * thread. The guards are the process check, the SDK's own hasInit and the adInitializing flag.
     */
    public static void initAdSdk() {
        Context context = AppConfig.getContext();
        if (context == null) {
            return;
        }
        String processName = ProcessUtils.getProcessName(instance);
        String currentProcessName = DisplayUtils.getCurrentProcessName(context);
        // Skips only when a process name is known and differs from the current one; an empty name
        // lets init proceed.
        if (!TextUtils.isEmpty(processName) && !TextUtils.equals(processName, currentProcessName)) {
            ALog.logWithTag("SdkInit", "Ad init 非主进程不初始化");
            return;
        }
        if (AdManager.getInstance().hasInit()) {
            return;
        }
        if (adInitializing) {
            return;
        }
        adInitializing = true;
        // DelayUtils runs the task later; adInitializing stays true until the task ends.
        DelayUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The app id comes from manifest meta-data. Missing meta-data throws
                            // here and is caught below, leaving the SDK uninitialized.
                            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                            int appId = appInfo.metaData.getInt("com.dz.ad.appid");
                            // Integer division: 1500 becomes 1.
                            long responseTime = UserManager.getInstance().getResponseTime() / 1000L;

                            // Casts the context to Application, so AppConfig.getContext must
                            // return the application context.
                            AdManager.getInstance().init(
                                    (Application) context,
                                    R.drawable.push,
                                    com.dzpay.R.string.app_name,
                                    R.drawable.aa_loadding,
                                    String.valueOf(appId),
                                    DisplayUtils.getAppKey(),
                                    UserManager.getInstance().getUserId(),
                                    ALog.debugEnabled,
                                    responseTime);



                            // 适配imei
                            AdManager.getInstance().setImei(DisplayUtils.getImei(context));
                            // 统一配置图片加载器
                            AdManager.getInstance().setAdImageLoader(getAdImageLoader());
                            ALog.logWithTag("SdkInit", "Ad init ");
                        } catch (Throwable thr) {
                            thr.printStackTrace();
                        }
                        // Runs after success or failure, so a later initAdSdk call can retry when
                        // hasInit is still false.
                        setAdInitializing(false);
                    }
                }
        );
    }


    public static void initDelayed() {
        StartupTracer.mark("onAppCreate initDelay");
        // Returns when called before onCreate has published the instance.
        AppContext instance = getInstance();
        if (instance == null) {
            return;
        }
        UtilTest.check(instance);
        mainProcess = DisplayUtils.checkMainProcess();
        AppConfig.delayInit();

        // The app key is fetched only while the init checker is enabled and not yet done; its
        // return value is not kept here.
        if (InitChecker.isEnabled() && !InitChecker.isDone()) {
            DisplayUtils.getAppKey();
        }

        //初始化dzpay
        PayInitInfo.Builder infoBuilder = PayInitInfo.newBuilder();
        infoBuilder.setProvider(PayProvider.getInstance());
        PayInit.init(infoBuilder.build());


        // 判断app安装更新
        if (InstallChecker.isNewInstall()) {
            // 保存app时间
            UserManager.getInstance().putLong("app.install.or.update.time", System.currentTimeMillis());
            // Runs only when the install checker reports a new install, after the install time is
            // saved.
            ALog.logTrace("AppContext new install");
            // With no user id, host choices are reset. An IP stored under the older "available_ip"
            // key is moved into HostManager, then cleared so it is not applied again.
            if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                HostManager.reset();

                String availableIp = UserManager.getInstance().getString("available_ip");
                if (!TextUtils.isEmpty(availableIp)) {
                    HostManager.setAvailableIp(availableIp);
                    // 清掉旧IP
                    UserManager.getInstance().putString("available_ip", "");
                }
            }
            // 兼容用户信息存储字段在userid为空时会存到单字段的情况
            migrateUserInfoKeys();

            // 兼容清除数据登录用户绑定信息为空的情况
            restoreLoginUserBindInfo();
        }

        UserInitHelper.init(instance, instance.getApplicationContext());

        ChannelManager.init(instance.getApplicationContext());
        StartupTracer.mark("onAppCreate initDelay 1");
        // The ad SDK starts here only after the app has been marked initialized and ads are
        // allowed; otherwise initAdSdk must be called elsewhere.
        if (UserManager.getInstance().getBoolean("isAppInitialized") && UserManager.getInstance().isAdInitAllowed()) {
            // 初始化ad-sdk
            initAdSdk();
        }
        StartupTracer.mark("onAppCreate initDelay 2");
        // 建立IP缓存
        HttpDnsManager.init(instance.getApplicationContext(), new HttpDnsListener() {
                    // Each resolution updates the login IP only when the domain is the login host
                    // and the IP is non-empty. The pair is always forwarded to the payment layer,
                    // an empty IP included.
                    @Override
                    public void onResolved(String domain, String ip) {
                        if (TextUtils.equals(HostManager.getLoginHost(), domain) && !TextUtils.isEmpty(ip)) {
                            HostManager.loginIp = ip;
                        }

                        Map<String, String> map = new HashMap<>();
                        map.put("hostname", domain);
                        map.put("ip", ip);
                        UtilDzpay.getDefault().httpDnsPrepare(instance.getApplicationContext(), map);


                    }
                }
        );
        UserManager pref = UserManager.getInstance(instance);
        long prepareTime = pref.getLong("httpdns_pre_resolve_time", 0L);
        // Pre-resolves at most once per two hours (7,200,000 ms). With the stored default of 0,
        // the first run always resolves. Exactly 7,200,000 ms after the last run does not resolve;
        // 1 ms more does.
        if ((System.currentTimeMillis() - prepareTime) > 2 * 60 * 60 * 1000L) {
            // 大于两小时，再次解析IP
            HttpDnsManager.getInstance().preResolve();
            pref.putLong("httpdns_pre_resolve_time", System.currentTimeMillis());
        }
        StartupTracer.mark("onAppCreate initDelay 3");
        if (DisplayUtils.isMainProcess(instance.getApplicationContext())) {
            // Statistics init is gated by a stored switch; the launch event is sent only when the
            // switch is on.
            if (UserManager.getInstance().isUmengEnabled()) {
                StatisticsUtils.init(AppConfig.getContext());
                StatisticsUtils.onEvent(instance.getApplicationContext(), "a001");
                ALog.d("友盟初始化：：非首次，Application执行");
            }
            // Bookshelf cleanup is posted instead of run inline, so its database work happens
            // outside this call.
            DelayUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            cleanInvalidBooks();
                        }
                    }
            );
        }
        StartupTracer.mark("onAppCreate initDelay 4");
        AppHelper.getInstance().register(instance);
        StartupTracer.mark("onAppCreate initDelay 5");
        StartupTracer.mark("onAppCreate initDelay 6");
        StartupTracer.mark("onAppCreate initDelay end");
        new AslGuideHelper().execute();
        // The gold API needs both the main process and the shelf style's gold switch.
        if (DisplayUtils.isMainProcess(instance) && ShelfStyleUtils.isGoldEnabled()) {
            initGoldApi();
        }
    }

    public static void initGoldApi() {
        GoldApi goldApi = ApiFactory.getApiImpl(GoldApi.class);
        // Skipped when the factory returns null for GoldApi; the callback is an empty anonymous
        // implementation.
        if (goldApi != null) {
            String deviceId = DisplayUtils.getDeviceId(AppConfig.getContext());
            String userId = UserManager.getInstance().getUserId();
            // Casts the context to Application, with the same precondition as initAdSdk.
            goldApi.init((Application) AppConfig.getContext(), deviceId, userId);
            goldApi.setCallback(new GoldCallback() {
            });
        }
    }

    /**
     * 描述：兼容清除数据登录用户绑定信息为空的情况，读取已登录绑定接口的缓存，保存绑定信息
     */
    public static void restoreLoginUserBindInfo() {
        DelayUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Restores only for a logged-in user whose stored bind data is empty. It
                        // reads the cached response under key "219" and saves its account string
                        // if that is non-empty. Parse errors are logged and nothing is stored.
                        if (UserManager.getInstance().isLoggedIn() && TextUtils.isEmpty(UserManager.getInstance().getString("sp.logined.bind.json.data"))) {
                            HttpCacheInfo accountCache = BookDbHelper.getHttpCache(AppConfig.getContext(), "219");
                            if (accountCache != null && !TextUtils.isEmpty(accountCache.response)) {
                                ALog.logMessage("restoreLoginUserBindInfo");
                                AccountOperateBeanInfo accountOperateBeanInfo = new AccountOperateBeanInfo();
                                try {
                                    accountOperateBeanInfo.parseJSON(new JSONObject(accountCache.response));
                                    if (!TextUtils.isEmpty(accountOperateBeanInfo.accountString)) {
                                        UserManager.getInstance().putString("sp.logined.bind.json.data", accountOperateBeanInfo.accountString);
                                    }
                                } catch (Exception e) {
                                    ALog.logException(e);
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * 描述: 兼容存储在用户没有登录时匿名字段，用户登录后无法获取到相关数据的问题
     */
    public static void migrateUserInfoKeys() {

        // sp_user_level_name
        String levelNameByUserId = UserManager.getInstance().getLevelNameByUserId();
        // Each of the four fields follows one rule: if the per-user value is empty and the older
        // value is not, copy it over and clear the older one. A non-empty per-user value leaves
        // the older one untouched.
        ALog.w("levelNameByUserId：" + levelNameByUserId);
        if (TextUtils.isEmpty(levelNameByUserId)) {
            String levelNameOld = UserManager.getInstance().getLevelNameOld();
            ALog.w("levelNameOld：" + levelNameOld);
            if (!TextUtils.isEmpty(levelNameOld)) {
                UserManager.getInstance().setLevelNameByUserId(levelNameOld);
                UserManager.getInstance().setLevelNameOld("");
            }
        }

        // sp_user_level_no
        String levelNoByUserId = UserManager.getInstance().getLevelNoByUserId();
        ALog.w("levelNoByUserId：" + levelNoByUserId);
        if (TextUtils.isEmpty(levelNoByUserId)) {
            String levelNoOld = UserManager.getInstance().getLevelNoOld();
            ALog.w("levelNoOld：" + levelNoOld);
            if (!TextUtils.isEmpty(levelNoOld)) {
                UserManager.getInstance().setLevelNoByUserId(levelNoOld);
                UserManager.getInstance().setLevelNoOld("");
            }
        }

        //sp_user_cover cover
        String coverWapByUserId = UserManager.getInstance().getCoverWapByUserId();
        ALog.w("coverWapByUserId：" + coverWapByUserId);
        if (TextUtils.isEmpty(coverWapByUserId)) {
            String coverWapOld = UserManager.getInstance().getCoverWapOld();
            ALog.w("coverWapOld：" + coverWapOld);
            if (!TextUtils.isEmpty(coverWapOld)) {
                UserManager.getInstance().setCoverWapByUserId(coverWapOld);
                UserManager.getInstance().setCoverWapOld("");
            }
        }

        String nickNameByUserId = UserManager.getInstance().getNickNameByUserId();
        ALog.w("nickNameByUserId：" + nickNameByUserId);
        if (TextUtils.isEmpty(nickNameByUserId)) {
            String nickNameOld = UserManager.getInstance().getNickNameOld();
            ALog.w("nickNameOld：" + nickNameOld);
            if (!TextUtils.isEmpty(nickNameOld)) {
                UserManager.getInstance().setNickNameByUserId(nickNameOld);
                UserManager.getInstance().setNickNameOld("");
            }
        }
    }

    public static void initHeadImagePath(Context context) {
        String userId = UserManager.getInstance(context).getUserId();
        String dirPath = DownloadFileUtils.getInstance().getDir(".ishugui/skin/").getAbsolutePath();
        // User id "123" gives dir/123head.jpg; a null id gives the directory path followed by a
        // separator.
        headImagePath = dirPath + File.separator + (userId == null ? "" : userId + "head.jpg");
    }

    public final void initStyleType() {
        // Reads the stored style, falling back to the shelf default; an empty result leaves the
        // current style unchanged.
        String styleType = UserManager.getInstance(getApplicationContext()).getString("dz_style_type", ShelfStyleUtils.getDefaultStyleType());
        if (!TextUtils.isEmpty(styleType)) {
            ShelfStyleUtils.setStyleType(styleType);
        }
    }

    public void onEventMainThread(EventMessage message) {
        // Code 7000001 unbinds this object from AppHelper and stops further event delivery; any
        // other code is ignored.
        if (message.getRequestCode() == 7000001) {
            AppHelper.getInstance().unbind(this);
            EventBusUtils.unregister(this);
        }
    }

    public static void setTempletsInfo(TempletsInfo mTempletsInfo) {
        AppContext.templetsInfo = mTempletsInfo;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppHelper.getInstance().release(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low-memory and trim signals go to the ad logger and to Glide, which drops cached memory
        // in response.
        AdLogger.onLowMemory();
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AdLogger.onTrimMemory(level);
        Glide.get(this).onTrimMemory(level);
    }


}
