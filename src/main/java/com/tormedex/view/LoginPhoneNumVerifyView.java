/*
 * Phone number and SMS code form that either logs the user in or binds a phone, chosen by
 * isLoginMode, with a one-key login panel shown in its place when supported. The constructor
 * inflates the layout, reads the mode attribute, syncs the code button with the shared
 * SmsCountDownHelper countdown and wires the listeners. Typing in either field re-checks the
 * action button, and the phone field is auto-spaced into 3-4-4 groups. Tapping the code button
 * validates the number and runs the SMS request on an io thread; on success the request starts the
 * shared countdown, which then drives the button text through onTimeRefresh and onTimeFinish. The
 * action button hands the phone and code to LoginActivity, so the view must be created with a
 * LoginActivity context.
 */
package com.tormedex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.activity.LoginActivity;
import com.tormedex.bean.LoginVerifyCodeBeanInfo;
import com.tormedex.bean.PublicResBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import fragment.BaseLoginFragment;

import helper.ColorHelper;
import helper.SmsCountDownHelper;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import manager.ReadRecordManager;

import rx.DisposableManager;

import stats.StatisticsManager;

import toast.ToastUtils;

import utils.NetworkUtils;
import utils.OneKeyLoginUtils;
import utils.SpanTextBuilder;
import utils.UserManager;

public class LoginPhoneNumVerifyView extends LinearLayout implements View.OnClickListener, SmsCountDownHelper.CountDownListener {
    /**
     * Holds the pending SMS request subscription under a key, so disposeRequests can cancel it.
     */
    public DisposableManager disposables;
    /**
     * 获取验证码
     */
    public TextView getVerifyText;
    /**
     * Set by setContainerFragment. When it is a BaseLoginFragment, its isActionAllowed gates both
     * the code button and the action button. When it is null, nothing is gated.
     */
    public Fragment containerFragment;
    /**
     * 手机号
     */
    public EditText phoneEdit;
    /**
     * 验证码
     */
    public EditText verifyCodeEdit;
    /**
     * 删除
     */
    public ImageView deleteImage;
    /**
     * 绑定
     */
    public Button loginButton;

    /**
     * The context passed to the constructor. onClick casts it to LoginActivity for the login or
     * bind request, so any other context type fails there with a ClassCastException.
     */
    public Context hostContext;
    /**
     * 手机号前面的图标
     */
    public ImageView phoneIcon;
    /**
     * 验证码前面的图标
     */
    public ImageView verifyIcon;
    /**
     * 一键登录布局
     */
    public LinearLayout oneKeyLoginLayout;
    /**
     * 一键登录
     */
    public TextView oneKeyLoginText;
    /**
     * 换手机登录
     */
    public TextView switchPhoneText;
    /**
     * 手机号登录布局
     */
    public LinearLayout phoneLoginLayout;
    /**
     * 是否是登录 （默认是）绑定
     */
    public boolean isLoginMode = false;
    /**
     * Time in milliseconds of the last accepted tap on the code button. It starts at 0, so the
     * first tap always passes the one-second debounce.
     */
    public long lastClickTime;

    public LoginPhoneNumVerifyView(Context context) {
        this(context, null);
    }

    public LoginPhoneNumVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disposables = new DisposableManager();
        hostContext = context;
        // Order matters: initView binds every child view before initData and setListener use them.
        initView(attrs);
        initData();
        setListener();
    }

    public void initView(AttributeSet attrs) {
        // Inflates with this layout as parent, so the children found below live directly inside
        // this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_login_phone_verify, this);
        phoneEdit = rootView.findViewById(R.id.et_phone_num);
        verifyCodeEdit = rootView.findViewById(R.id.et_phone_verify);
        deleteImage = rootView.findViewById(R.id.imageview_delete);
        getVerifyText = rootView.findViewById(R.id.textview_get_verify);
        loginButton = rootView.findViewById(R.id.button_phone_verify_login);
        phoneIcon = rootView.findViewById(R.id.imageview_phone_num);
        verifyIcon = rootView.findViewById(R.id.imageview_phone_verify);
        oneKeyLoginLayout = rootView.findViewById(R.id.ll_one_key_login);
        oneKeyLoginText = rootView.findViewById(R.id.tv_one_key_login);
        switchPhoneText = rootView.findViewById(R.id.tv_switch_phone);
        phoneLoginLayout = rootView.findViewById(R.id.ll_phone_login);
        newUserExclusiveText = rootView.findViewById(R.id.tv_new_user_exclusive);
        // Index 0 of the styleable is read as the login flag. Without attrs (the one-argument
        // constructor) the mode stays false and setLayout is never called, which leaves the XML
        // defaults in place.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, com.ishugui.R.styleable.DianZhongPhoneViewType, 0, 0);
            if (a != null) {
                isLoginMode = a.getBoolean(0, false);
                setLayout(isLoginMode);
                a.recycle();
            }
        }
        // One-key login replaces the phone form only in login mode on supported devices, and that
        // path also logs a login statistics event. Bind mode always shows the phone form.
        if (OneKeyLoginUtils.isSupported() && isLoginMode) {
            oneKeyLoginLayout.setVisibility(VISIBLE);
            HashMap<String, String> param = new HashMap<>();
            param.put("type", "1");
            param.put("account_type", "20");
            StatisticsManager.getInstance().logEvent("login", param, "");
            phoneLoginLayout.setVisibility(GONE);
        } else {
            oneKeyLoginLayout.setVisibility(GONE);
            phoneLoginLayout.setVisibility(VISIBLE);
        }
    }

    public TextView newUserExclusiveText;

    /**
     * Starts with the action button disabled because both fields are empty. Login mode drops the
     * leading icons and padding and sets the label through updateLoginText. Bind mode shows the
     * icons and pads the text 15 dp from the left to clear them.
     */
    private void setLayout(boolean loginMode) {
        setLoginButtonState(false);
        if (loginMode) {
            phoneIcon.setVisibility(GONE);
            verifyIcon.setVisibility(GONE);
            phoneEdit.setPadding(0, 0, 0, 0);
            verifyCodeEdit.setPadding(0, 0, 0, 0);
            updateLoginText();
        } else {
            phoneIcon.setVisibility(VISIBLE);
            verifyIcon.setVisibility(VISIBLE);
            loginButton.setText("绑定");
            phoneEdit.setPadding(DimenUtils.dip2px(hostContext, 15), 0, 0, 0);
            verifyCodeEdit.setPadding(DimenUtils.dip2px(hostContext, 15), 0, 0, 0);
        }
    }

    /**
     * Keeps the enabled state and the text colour in step: white text when enabled, the orange
     * colour resource when disabled. It runs after every text change in either field.
     */
    public final void setLoginButtonState(boolean isEnabled) {
        loginButton.setEnabled(isEnabled);
        loginButton.setTextColor(ColorHelper.getColor(getContext(), isEnabled ? R.color.white : R.color.color_100_FF6606));
    }

    /**
     * Registers with the app-wide countdown singleton. If a countdown is already running, for
     * example with 42 seconds left from an earlier request, the button shows 42s and stays
     * disabled until onTimeFinish.
     */
    public void initData() {
        SmsCountDownHelper.getInstance().addListener(this);
        if (SmsCountDownHelper.getInstance().getRemainingSeconds() > 0) {
            getVerifyText.setText(SmsCountDownHelper.getInstance().getRemainingSeconds() + "s");
            getVerifyText.setClickable(false);
            getVerifyText.setEnabled(false);
        } else {
            getVerifyText.setClickable(true);
            getVerifyText.setEnabled(true);
            getVerifyText.setText("获取验证码");
        }
    }

    /**
     * Counterpart of addListener in initData; call it when the view is discarded so the shared
     * countdown stops calling back into it.
     */
    public void unregisterTimeListener() {
        SmsCountDownHelper.getInstance().removeListener(this);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(Context context) {
        try {
            // Uses the code field's window token. Any failure, including a null service, is caught
            // and ignored.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(verifyCodeEdit.getWindowToken(), 0);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 检验手机号的有效性
     */
    public boolean isValidPhone(String phone) {
        // The whole string must match once spaces are stripped: a 1, then a digit from 3 to 9,
        // then nine digits, 11 digits in all. For example, 138 1234 5678 becomes 13812345678 and
        // passes, while 12812345678 fails on the second digit.
        String numRegex = "^[1][3-9]\\d{9}";
        phone = phone.replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return phone.matches(numRegex);
        }
    }

    /**
     * 取消请求
     */
    public void disposeRequests() {
        if (disposables != null) {
            // Cancels every tracked subscription, including a pending code request, so its
            // callbacks no longer reach this view.
            disposables.disposeAll();
        }
    }

    /**
     * 请求获取验证码
     */
    public final void requestVerifyCode(String phone) {
        // The network call runs on an io thread and the result is delivered on the main thread.
        // The source emits at most one item and never signals completion, so onComplete is never
        // reached; thrown exceptions go to onError.
        Observable
                .create(new ObservableOnSubscribe<LoginVerifyCodeBeanInfo>() {
                       @Override
                       public void subscribe(ObservableEmitter<LoginVerifyCodeBeanInfo> emitter) {
                           try {
                               // Strips the spaces added by the phone watcher before sending.
                               LoginVerifyCodeBeanInfo dzResponse = ReadRecordManager.getInstance(hostContext).requestSmsVerifyCode(phone.replace(" ", ""));
                               // Success means public status 0 and result 1. Only then is the
                               // shared countdown started, here on the io thread and before the
                               // result is emitted.
                               if (dzResponse != null && dzResponse.publicBean != null && dzResponse.publicBean.getStatus() != null && TextUtils.equals(dzResponse.publicBean.getStatus(), "0") && TextUtils.equals(dzResponse.result, "1")) {
                                   SmsCountDownHelper.getInstance().start();
                               }
                               emitter.onNext(dzResponse);
                           } catch (Exception e) {
                               emitter.onError(e);
                           }
                       }
                   }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginVerifyCodeBeanInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            // Stored under a fixed key, so disposeRequests can cancel the request.
                            disposables.add("requestSmsCheckCode", d);
                        }
                    }

                    @Override
                    public void onNext(LoginVerifyCodeBeanInfo responseBeanInfo) {
                        if (responseBeanInfo != null) {
                            // Status 0 with result 1 disables the code button, and the countdown
                            // callbacks later update its text and re-enable it. Status 0 with any
                            // other result shows the server message. Any other status shows the
                            // server message, or a generic retry string when that message is
                            // empty.
                            if (responseBeanInfo.publicBean != null && responseBeanInfo.publicBean.getStatus() != null && TextUtils.equals(responseBeanInfo.publicBean.getStatus(), "0")) {
                                if (TextUtils.equals(responseBeanInfo.result, "1")) {
                                    getVerifyText.setClickable(false);
                                    getVerifyText.setEnabled(false);
                                } else {
                                    ToastUtils.showText(responseBeanInfo.message);
                                }
                            } else {
                                if (!TextUtils.isEmpty(responseBeanInfo.message)) {
                                    ToastUtils.showText(responseBeanInfo.message);
                                } else {
                                    ToastUtils.showResId(R.string.get_sms_verify_fail_please_retry);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown by the request on the io thread ends here as the
                        // generic retry toast.
                        ToastUtils.showResId(R.string.get_sms_verify_fail_please_retry);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every exit path, early return or not, calls trackViewOnClick, so the analytics helper
        // records each tap.
        if (v != null) {
            int id = v.getId();
            if (id == R.id.textview_get_verify) {
                // If the container is a BaseLoginFragment that does not currently allow the
                // action, the tap is dropped.
                if (containerFragment != null && containerFragment instanceof BaseLoginFragment) {
                    if (!((BaseLoginFragment) containerFragment).isActionAllowed()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // 在此处添加的目的是防止快速点击
                long currentClickTime = System.currentTimeMillis();
                // Taps within one second of the last accepted tap are ignored. For example, with
                // the last tap at 10000 ms, a tap at 10800 gives 800, which is not above 1000, so
                // it returns without updating lastClickTime.
                if ((currentClickTime - lastClickTime) > 1000) {
                    lastClickTime = currentClickTime;
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                final String phone = phoneEdit.getText().toString();
                // A blank number and a malformed number both turn the text red; the phone watcher
                // resets the colour on the next edit.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
                    ToastUtils.showText("请输入手机号");
                    phoneEdit.setTextColor(Color.parseColor("#EE3333"));
                } else {
                    if (!isValidPhone(phone)) {
                        ToastUtils.showText("手机号码格式不正确");
                        phoneEdit.setTextColor(Color.parseColor("#EE3333"));
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(hostContext)) {
                            ToastUtils.showResId(R.string.net_work_notuse);
                        } else {
                            // Logs the number with its spaces removed, then starts the request.
                            StatisticsManager.getInstance().logClick("sjhdl", "hqyzm", phone.replace(" ", ""), null, null);
                            requestVerifyCode(phone);
                        }
                    }
                }
            } else if (id == R.id.button_phone_verify_login) {
                if (containerFragment != null && containerFragment instanceof BaseLoginFragment) {
                    if (!((BaseLoginFragment) containerFragment).isActionAllowed()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                final String phone = phoneEdit.getText().toString();
                final String verifyCode = verifyCodeEdit.getText().toString();
                // Unlike the code button, this path only checks that both fields are non-blank. It
                // does not check the number format and does not change the text colour.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
                    ToastUtils.showText("请输入手机号");
                } else if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(verifyCode.trim())) {
                    ToastUtils.showText("请输入验证码");
                } else {
                    if (!NetworkUtils.isNetworkAvailable(hostContext)) {
                        ToastUtils.showResId(R.string.net_work_notuse);
                    } else {
                        // The first argument is 1 for login and 2 for bind. Both send the number
                        // without spaces and the raw code, and only login logs a click event.
                        if (isLoginMode) {
                            ((LoginActivity) hostContext).serverBindLoginRequest((LoginActivity) hostContext, "1", "", "5", phone.replace(" ", ""), verifyCode, "");
                            StatisticsManager.getInstance().logClick("zydl", "sjdl", null, null, null);
                        } else {
                            ((LoginActivity) hostContext).serverBindLoginRequest((LoginActivity) hostContext, "2", "", "5", phone.replace(" ", ""), verifyCode, "");
                        }
                        // The keyboard is hidden only after a request has been sent.
                        hideKeyboard(hostContext);
                    }
                }
            } else if (id == R.id.imageview_delete) {
                // Clearing the text triggers the phone watcher, which disables the action button
                // and refreshes its label.
                phoneEdit.setText("");
                deleteImage.setVisibility(GONE);
            } else if (id == R.id.tv_one_key_login) {
            } else if (id == R.id.tv_switch_phone) {
                // Shows the phone form in place of the one-key panel, as setUsePhone does, and
                // also logs a click.
                oneKeyLoginLayout.setVisibility(GONE);
                phoneLoginLayout.setVisibility(VISIBLE);
                StatisticsManager.getInstance().logClick("zydl", "switchsjdl", null, null, null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onTimeFinish() {
        // Called by the countdown when it ends; restores the code button to its clickable default
        // text.
        getVerifyText.setClickable(true);
        getVerifyText.setEnabled(true);
        getVerifyText.setText("获取验证码");
    }

    @Override
    public void onTimeRefresh(int count) {
        // Each tick shows the seconds left; for example, count 59 gives 59s.
        getVerifyText.setText(count + "s");
    }

    public void setContainerFragment(Fragment fragment) {
        this.containerFragment = fragment;
    }

    /**
     * 登录按钮文字
     */
    public final void updateLoginText() {
        // Bind mode keeps the bind label. A reward is shown only for a positive stored value when
        // the user is not logged in. For example, 100 gives "登录送100看点".
        int points = UserManager.getInstance(getContext()).getInt("dz.login.phone.award");
        if (!isLoginMode) {
            loginButton.setText("绑定");
        } else if (points <= 0 || UserManager.getInstance(getContext()).isLoggedIn()) {
            loginButton.setText("登录");
        } else {
            SpanTextBuilder builder = new SpanTextBuilder();
            builder.addSegment("登录送");
            builder.addSegment(String.valueOf(points));
            builder.addSegment("看点");

            loginButton.setText(builder);

            // The new-user tag is shown together with the reward label.
            newUserExclusiveText.setVisibility(VISIBLE);
        }
    }

    public void setListener() {
        // Every button routes to onClick. The focus listeners below show the cursor only in
        // whichever field has focus.
        getVerifyText.setOnClickListener(this);
        oneKeyLoginText.setOnClickListener(this);
        switchPhoneText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneEdit.setCursorVisible(true);
                } else {
                    phoneEdit.setCursorVisible(false);
                }
            }
        });

        verifyCodeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    verifyCodeEdit.setCursorVisible(true);

                } else {
                    verifyCodeEdit.setCursorVisible(false);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the input at 13 characters, which is 11 digits plus the two spaces in 138
                // 1234 5678. Longer input is cut to 13 characters and the cursor is moved to the
                // end.
                if (s.toString().trim().length() > 13) {
                    phoneEdit.setText(s.toString().substring(0, 13));
                    phoneEdit.setSelection(13);
                    ToastUtils.showText("手机号码最多11位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit resets the red error colour set in onClick.
                phoneEdit.setTextColor(ColorHelper.getColor(getContext(), R.color.color_100_222222));
                String phone = phoneEdit.getText().toString().trim();
                String verifyCode = verifyCodeEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    deleteImage.setVisibility(VISIBLE);
                } else {
                    deleteImage.setVisibility(GONE);
                }

                // The action button is enabled only while both trimmed fields are non-empty; the
                // label is refreshed either way.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode)) {
                    setLoginButtonState(true);
                    updateLoginText();
                } else {
                    setLoginButtonState(false);
                    updateLoginText();
                }
                // Inserts a space after the 3rd and 7th digits as the user types: 1381 (4
                // characters) becomes 138 1, and 138 12345 (9 characters) becomes 138 1234 5. If
                // the character at that position is already a space, it is dropped instead. The
                // rewritten text is 5 or 10 characters long, so the watcher fired again by setText
                // does not match these lengths a second time.
                int len = phone.length();
                if (len == 4) {
                    if (phone.substring(3).equals(" ")) {
                        String finalNumber = phone.substring(0, 3);
                        phoneEdit.setText(finalNumber);
                        phoneEdit.setSelection(finalNumber.length());
                    } else {
                        String finalNumber = phone.substring(0, 3) + " " + phone.substring(3);
                        phoneEdit.setText(finalNumber);
                        phoneEdit.setSelection(finalNumber.length());
                    }
                } else if (len == 9) {
                    if (phone.substring(8).equals(" ")) {
                        String finalNumber = phone.substring(0, 8);
                        phoneEdit.setText(finalNumber);
                        phoneEdit.setSelection(finalNumber.length());
                    } else {
                        String finalNumber = phone.substring(0, 8) + " " + phone.substring(8);
                        phoneEdit.setText(finalNumber);
                        phoneEdit.setSelection(finalNumber.length());
                    }
                }

            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEdit.getText().toString().trim();
                String verifyCode = verifyCodeEdit.getText().toString().trim();
                // Same button rule as the phone watcher, so typing in either field updates the
                // button.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode)) {
                    setLoginButtonState(true);
                    updateLoginText();
                } else {
                    setLoginButtonState(false);
                    updateLoginText();
                }
            }
        });
    }

    public void setLogin(boolean loginmode) {
        // Changes only the mode and a plain label. Icons, padding and the one-key panel are not
        // laid out again, and any reward label set by updateLoginText is overwritten.
        this.isLoginMode = loginmode;
        loginButton.setText(loginmode ? "登录" : "绑定");
    }

    public void setUsePhone() {
        // Forces the phone form in place of the one-key panel, without the click logging done by
        // the switch button.
        oneKeyLoginLayout.setVisibility(GONE);
        phoneLoginLayout.setVisibility(VISIBLE);
    }
}
