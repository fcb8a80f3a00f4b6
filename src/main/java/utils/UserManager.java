package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.Gson;
import com.tormedex.bean.UpdateAppBean;
import com.tormedex.database.bean.BookInfo;

import app.AppConfig;
import net.HostManager;

/**
 * The app's stored user and app settings, one SharedPreferences file that follows the running
 * Application.
 */
public class UserManager {

    private static final String PREFS_NAME = "dz_user";
    private static final String KEY_USER_ID = "dz.sp.user.id";
    private static final String KEY_LOGIN = "dz.sp.is.login";
    private static final String KEY_AGREEMENT = "dz.sp.agreement.accepted";
    private static final String KEY_LAUNCH_TIME = "dz.sp.launch.time";
    private static final String KEY_LAUNCH_COUNT = "dz.sp.launch.count";
    private static final String KEY_LAUNCH_DAYS = "dz.sp.launch.days";
    private static final String KEY_LAUNCH_DAY = "dz.sp.launch.day";
    private static final String KEY_AD_RESPONSE_TIME = "dz.sp.ad.response.time";
    private static final String KEY_AD_INIT_ALLOWED = "dz.sp.ad.init.allowed";
    private static final String KEY_UMENG_ENABLED = "dz.sp.umeng.enabled";
    private static final String KEY_LEVEL_NAME = "sp_user_level_name";
    private static final String KEY_LEVEL_NO = "sp_user_level_no";
    private static final String KEY_COVER_WAP = "sp_user_cover";
    private static final String KEY_NICK_NAME = "sp_user_nick_name";
    /** Launch days from which the appraisal dialog is offered. */
    private static final int APPRAISAL_LAUNCH_DAYS = 3;

    private static UserManager instance;
    private final Context context;
    private final SharedPreferences prefs;

    private UserManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UserManager getInstance() {
        return getInstance(AppConfig.getContext());
    }

    public static synchronized UserManager getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new UserManager(appContext);
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getUserId() {
        return getString(KEY_USER_ID);
    }

    public boolean isLoggedIn() {
        return getBoolean(KEY_LOGIN) && !TextUtils.isEmpty(getUserId());
    }

    /**
     * Until the user accepts the agreement the app's delayed init waits for the launch screen.
     */
    public boolean isAgreementRequired() {
        return !getBoolean(KEY_AGREEMENT);
    }

    public void setAgreementAccepted() {
        putBoolean(KEY_AGREEMENT, true);
    }

    public boolean isInitDeferred() {
        return isAgreementRequired();
    }

    /**
     * The last launch time: read here before a launch stores the new one with setLaunchTime.
     */
    public long getLastStartTime() {
        return getLong(KEY_LAUNCH_TIME, 0L);
    }

    public void setLaunchTime(long time) {
        putLong(KEY_LAUNCH_TIME, time);
    }

    public int getLaunchCount() {
        return getInt(KEY_LAUNCH_COUNT);
    }

    public void updateLaunchCount() {
        putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1);
    }

    public int getLaunchDays() {
        return getInt(KEY_LAUNCH_DAYS);
    }

    /**
     * Counts each calendar day on which the app was launched once.
     */
    public void updateLaunchDays() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(getString(KEY_LAUNCH_DAY))) {
            putString(KEY_LAUNCH_DAY, today);
            putInt(KEY_LAUNCH_DAYS, getLaunchDays() + 1);
        }
    }

    public int getSplashStyle() {
        return getInt("dz.sp.splash.style");
    }

    /**
     * Whether the phone-state permission is still to be asked for at launch.
     */
    public boolean needPhoneStatePermission() {
        return prefs.getBoolean("dz.sp.phone.state.required", true);
    }

    public void setPhoneStatePermissionRequired(boolean required) {
        putBoolean("dz.sp.phone.state.required", required);
    }

    /**
     * The install time in seconds.
     */
    public long getInstallTime() {
        return getLong("dz.sp.install.time", 0L);
    }

    public void setInstallTime(long seconds) {
        putLong("dz.sp.install.time", seconds);
    }

    public boolean shouldShowAppraisal() {
        return getLaunchDays() >= APPRAISAL_LAUNCH_DAYS;
    }

    /**
     * The ad SDK's response timeout in milliseconds.
     */
    public long getResponseTime() {
        return getLong(KEY_AD_RESPONSE_TIME, 3000L);
    }

    public boolean isAdInitAllowed() {
        return prefs.getBoolean(KEY_AD_INIT_ALLOWED, true);
    }

    public boolean isUmengEnabled() {
        return prefs.getBoolean(KEY_UMENG_ENABLED, true);
    }

    public String getProvince(String def) {
        return getString("dz.sp.user.province", def);
    }

    public String getArea(String def) {
        return getString("dz.sp.user.area", def);
    }

    public String getLevelNameByUserId() {
        return getString(KEY_LEVEL_NAME + getUserId());
    }

    public void setLevelNameByUserId(String value) {
        putString(KEY_LEVEL_NAME + getUserId(), value);
    }

    public String getLevelNameOld() {
        return getString(KEY_LEVEL_NAME);
    }

    public void setLevelNameOld(String value) {
        putString(KEY_LEVEL_NAME, value);
    }

    public String getLevelNoByUserId() {
        return getString(KEY_LEVEL_NO + getUserId());
    }

    public void setLevelNoByUserId(String value) {
        putString(KEY_LEVEL_NO + getUserId(), value);
    }

    public String getLevelNoOld() {
        return getString(KEY_LEVEL_NO);
    }

    public void setLevelNoOld(String value) {
        putString(KEY_LEVEL_NO, value);
    }

    public String getCoverWapByUserId() {
        return getString(KEY_COVER_WAP + getUserId());
    }

    public void setCoverWapByUserId(String value) {
        putString(KEY_COVER_WAP + getUserId(), value);
    }

    public String getCoverWapOld() {
        return getString(KEY_COVER_WAP);
    }

    public void setCoverWapOld(String value) {
        putString(KEY_COVER_WAP, value);
    }

    public String getNickNameByUserId() {
        return getString(KEY_NICK_NAME + getUserId());
    }

    public void setNickNameByUserId(String value) {
        putString(KEY_NICK_NAME + getUserId(), value);
    }

    public String getNickNameOld() {
        return getString(KEY_NICK_NAME);
    }

    public void setNickNameOld(String value) {
        putString(KEY_NICK_NAME, value);
    }

    /** 1: the book-start ad was shown for the book. */
    public int getBookStartAdFlag(String bookId) {
        return getInt("dz.sp.book.start.ad." + bookId);
    }

    public void setBookStartAdFlag(String bookId, int flag) {
        putInt("dz.sp.book.start.ad." + bookId, flag);
    }

    /** The reader was opened once on this install. */
    public boolean isFirstOpenDone() {
        return getBoolean("dz.sp.reader.first.open");
    }

    public void setFirstOpenDone(boolean done) {
        putBoolean("dz.sp.reader.first.open", done);
    }

    /** The notification the app was opened from, if any. */
    public void setNotifyTag(String tag) {
        putString("dz.sp.notify.tag", tag);
    }

    /** The reader's guide is still to be shown. */
    public boolean isGuideNeeded() {
        return getBoolean("dz.sp.reader.guide");
    }

    public void setGuideNeeded(boolean needed) {
        putBoolean("dz.sp.reader.guide", needed);
    }

    /** 1: the book turned to a new chapter while the reader was closed. */
    public int getTurnStatus(String bookId) {
        return getInt("dz.sp.turn.status." + bookId);
    }

    public void setTurnStatus(String bookId, int status) {
        putInt("dz.sp.turn.status." + bookId, status);
    }

    public boolean isVip() {
        return getBoolean("dz.sp.is.vip");
    }

    /** Listening (text to speech) is allowed until this time; 0 before the first listening. */
    public long getTtsEndTime() {
        return getLong("dz.sp.tts.end.time", 0L);
    }

    public void setTtsEndTime(long time) {
        putLong("dz.sp.tts.end.time", time);
    }

    /**
     * The last update check's answer, or null before the first one.
     */
    public UpdateAppBean getUpdateAppBean() {
        String json = getString("dz.sp.update.app");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UpdateAppBean.class);
    }

    public void setUpdateAppBean(UpdateAppBean bean) {
        putString("dz.sp.update.app", new Gson().toJson(bean));
    }

    /**
     * The user agreement and the privacy policy: pages on the app's server.
     */
    public String getUserAgreementUrl() {
        return HostManager.getBaseUrl() + "/files/agreement.html";
    }

    public String getPrivacyPolicyUrl() {
        return HostManager.getBaseUrl() + "/files/privacy.html";
    }

    /**
     * The reader's gender choice for book recommendations; -1 asks again.
     */
    public void setReadingGender(int gender) {
        putInt("dz.sp.reading.gender", gender);
    }

    public void onOpenRechargeList() {
        putLong("dz.sp.recharge.open.time", System.currentTimeMillis());
    }

    public void setRechargeButtonText(String text) {
        putString("dz.sp.recharge.button.text", text);
    }

    /**
     * The balance and its unit, as the last recharge or order reported them.
     */
    public void saveRemainSum(int remain, String unit) {
        putInt("dz.sp.remain.sum", remain);
        putString("dz.sp.price.unit", unit);
    }

    public void saveVouchers(int vouchers, String unit) {
        putInt("dz.sp.vouchers", vouchers);
        putString("dz.sp.voucher.unit", unit);
    }

    public int getBalance() {
        return getInt("dz.sp.remain.sum");
    }

    public String getPriceUnit() {
        return getString("dz.sp.price.unit");
    }

    public int getGiftBalance() {
        return getInt("dz.sp.vouchers");
    }

    public String getGiftUnit() {
        return getString("dz.sp.voucher.unit");
    }

    /**
     * Whether the reader orders the next chapters by itself (the recharge page's switch).
     */
    public boolean isAutoRechargeOpen() {
        return getBoolean("dz.sp.auto.recharge");
    }

    public void setAutoRechargeOpen(boolean open) {
        putBoolean("dz.sp.auto.recharge", open);
    }

    /**
     * A book free for a limited time (market status 3 in the book table).
     */
    public boolean isBookFree(String bookId) {
        BookInfo book = BookDbHelper.findBook(context, bookId);
        return book != null && book.marketStatus == 3;
    }
}
