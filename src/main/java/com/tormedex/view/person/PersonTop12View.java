/*
 * Renders a second personal-centre header layout with avatar, nickname or login prompt, VIP badge,
 * user ID and a settings button. The constructor inflates the layout, fills it from UserManager
 * through refreshUserInfo, and then wires click handling, so the views exist before they are read
 * or given listeners. Taps on the avatar, settings and nickname are debounced and passed to the
 * PersonPresenter set through setPresenter. Unlike the style-11 header, it has no night toggle or
 * level line, and it never checks whether VIP info is hidden.
 */
package com.tormedex.view.person;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.view.SelectableRoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import presenter.PersonPresenter;

import stats.StatisticsManager;

import utils.AppHelper;
import utils.ImageLoader2;
import utils.StatisticsUtils;
import utils.UserManager;

/**
 * description ：个人中心首页 顶部
 */
public class PersonTop12View extends LinearLayout implements View.OnClickListener {
    public SelectableRoundedImageView avatarView;  // 用户头像
    public TextView nicknameView;// 用户昵称
    public ImageView vipLogoView;  // vip标志
    public TextView userIdView;  // 用户Id
    public ImageView settingView; // 设置
    public Context context;
    public PersonPresenter presenter;
    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first tap through.
     */
    public long lastClickTime = 0L;

    public PersonTop12View(Context context) {
        this(context, null);
    }

    public PersonTop12View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
        setClickListeners();
    }

    public final void refreshUserInfo() {
        UserManager userManager = UserManager.getInstance(context);
        String userId = userManager.getUserId();
        String level = userManager.getLevel();
        String rank = userManager.getRank();
        StringBuilder stringBuilder = new StringBuilder();
        // The ID text is written only when an ID exists; with no ID, nothing here changes or hides
        // userIdView.
        if (!TextUtils.isEmpty(userId)) {
            if (!TextUtils.isEmpty(level)) {
                stringBuilder.append(rank);
            }
            if (userIdView != null) {
                userIdView.setText("ID: " + userId);
            }
        }

        boolean isLogin = userManager.isLoggedIn();
        boolean isVip = userManager.getInt("dz.sp.is.vip") == 1;
        boolean isSuperVip = userManager.getInt("dz.is.super.vip") == 1;
        // A logged-out user sees the award login prompt when AppHelper reports a login award, and
        // the plain login prompt otherwise; there is no click-login check here.
        if (isLogin) {
            String userName = userManager.getUserName();
            nicknameView.setText(userName);
        } else {
            if (AppHelper.getInstance().hasLoginAward()) {
                nicknameView.setText(context.getString(R.string.login_give_award));
            } else {
                nicknameView.setText(context.getString(R.string.str_now_login));
            }
        }
        // Super VIP is checked first, so a user with both flags equal to 1 gets the super-VIP
        // badge; if neither flag is 1, the badge is hidden.
        if (isSuperVip) {
            vipLogoView.setBackgroundResource(R.drawable.ic_svip_style12);
            vipLogoView.setVisibility(VISIBLE);
        } else if (isVip) {
            vipLogoView.setBackgroundResource(R.drawable.ic_my_vip_style12);
            vipLogoView.setVisibility(VISIBLE);
        } else {
            vipLogoView.setVisibility(GONE);
        }

        // Needs an Activity context: the cast throws ClassCastException for any other Context.
        ImageLoader2.loadAvatar((Activity) context, avatarView);
    }

    /**
     * 刷新头像
     */
    public void loadAvatar() {
        ImageLoader2.loadAvatar((Activity) context, avatarView);
    }

    /**
     * 刷新用户信息
     */
    public void refresh() {
        refreshUserInfo();
    }

    public final void setClickListeners() {
        avatarView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        settingView.setOnClickListener(this);
    }

    public final void initData() {
        refreshUserInfo();
    }

    public final void initView() {
        // Fixed height of 256dp converted to pixels, with the full width of the parent.
        int heightPx = DimenUtils.dip2px(context, 256);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, heightPx);
        setLayoutParams(layoutParams);

        View view = LayoutInflater.from(context).inflate(R.layout.view_person_top12_view, this);
        avatarView = view.findViewById(R.id.circleview_photo);
        nicknameView = view.findViewById(R.id.tv_user_nickname_or_id);
        vipLogoView = view.findViewById(R.id.iv_vip_logo);
        userIdView = view.findViewById(R.id.tv_user_id);
        settingView = view.findViewById(R.id.tv_sys_setting);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // A tap 400 ms after the last accepted one fails this check and skips the switch, leaving
        // lastClickTime unchanged, so the 500 ms window counts from the last handled tap.
        if (currentClickTime - lastClickTime > 500) {
            switch (v.getId()) {
                case R.id.circleview_photo://  头像
                    StatisticsUtils.onEvent(getContext(), "p_center_menu", "person_center_icon_value", 1L);
                    StatisticsManager.getInstance().logClick("wd", "tx", "", null, null);
                    // Requires setPresenter to have been called; a null presenter throws here and
                    // in the settings and login branches.
                    presenter.onAvatarClick();
                    break;
                case R.id.tv_sys_setting://系统设置
                    StatisticsUtils.onEvent(getContext(), "p_center_menu", "person_center_systemset_value", 1L);
                    StatisticsManager.getInstance().logClick("wd", "xtsz", "", null, null);
                    presenter.openSettings();
                    break;
                case R.id.tv_user_nickname_or_id: // 昵称
                    UserManager userManager = UserManager.getInstance(context);
                    boolean isLogin = userManager.isLoggedIn();
                    // A logged-in user's nickname tap does nothing except reset the debounce
                    // timer.
                    if (!isLogin) {
                        presenter.login();
                    }
                    break;
                default:
                    break;
            }
            lastClickTime = currentClickTime;
        }
        // Called whether or not the click passed the debounce, so auto-tracking records every tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setPresenter(PersonPresenter presenter) {
        this.presenter = presenter;
    }
}
