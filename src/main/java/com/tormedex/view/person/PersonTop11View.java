/*
 * Renders the personal-centre header: avatar, nickname or login prompt, VIP badge, level and ID
 * lines, plus night-mode and settings buttons. The constructor inflates the layout, fills it from
 * UserManager through refreshUserInfo, and then registers this view as the click handler, in that
 * order because both later steps need the inflated children. Clicks are debounced and forwarded to
 * a PersonPresenter, which must be supplied with setPresenter before the avatar, settings, level
 * or nickname can be tapped. The night button switches the reading mode itself and updates its own
 * icon.
 */
package com.tormedex.view.person;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.event.EventBusUtils;
import com.tormedex.view.SelectableRoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.AppConfig;

import presenter.PersonPresenter;

import stats.StatisticsManager;

import utils.AppHelper;
import utils.ImageLoader2;
import utils.StatisticsUtils;
import utils.UserManager;

import model.ReadConfig;

/**
 * description ：个人中心首页 顶部
 */
public class PersonTop11View extends RelativeLayout implements View.OnClickListener {
    public SelectableRoundedImageView avatarView;
    public TextView nicknameView;
    public ImageView vipLogoView;
    public TextView userIdView;
    public TextView levelView;
    public RelativeLayout vipStyleLayout;
    public ImageView nightView;
    public ImageView settingView;
    public Context context;
    public PersonPresenter presenter;
    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click through.
     */
    public long lastClickTime = 0L;

    public PersonTop11View(Context context) {
        this(context, null);
    }

    public PersonTop11View(Context context, AttributeSet attrs) {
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
        // Level, rank and ID are shown only when the user has an ID and VIP info is not hidden;
        // otherwise both lines are set to GONE.
        if (!TextUtils.isEmpty(userId) && !userManager.isVipInfoHidden()) {
            if (!TextUtils.isEmpty(level)) {
                stringBuilder.append(level);
            }
            if (!TextUtils.isEmpty(rank)) {
                // Rank is appended after a space, so level Lv3 with rank Gold gives "Lv3 Gold",
                // while an empty level gives " Gold" with a leading space.
                stringBuilder.append(' ').append(rank);
            }
            levelView.setText(stringBuilder);
            levelView.setVisibility(VISIBLE);
            userIdView.setText("ID:" + userId);
            userIdView.setVisibility(VISIBLE);
        } else {
            levelView.setVisibility(GONE);
            userIdView.setVisibility(GONE);
        }

        boolean isLogin = userManager.isLoggedIn();
        // A flag counts as set only when the stored integer is exactly 1; any other value is
        // treated as not VIP.
        boolean isVip = userManager.getInt("dz.sp.is.vip") == 1;
        boolean isSuperVip = userManager.getInt("dz.is.super.vip") == 1;
        // This first visibility pass is overridden by the badge block further down, which also
        // checks whether VIP info is hidden.
        if (isSuperVip || isVip) {
            vipLogoView.setVisibility(VISIBLE);
        } else {
            vipLogoView.setVisibility(GONE);
        }
        if (isLogin) {
            String userName = userManager.getUserName();
            nicknameView.setText(userName);
        } else {
            // A logged-out user sees one of three texts: the award login prompt or the plain
            // click-to-login prompt when click login is enabled, or the one-login string
            // otherwise.
            if (AppHelper.isClickLoginEnabled(context)) {
                if (AppHelper.getInstance().hasLoginAward()) {
                    nicknameView.setText(context.getString(R.string.login_give_award));
                } else {
                    nicknameView.setText(context.getString(R.string.str_click_login));
                }
            } else {
                nicknameView.setText(context.getString(R.string.str_onelogin));
            }
        }

        // Super VIP takes precedence over VIP, and neither badge is shown while VIP info is
        // hidden, so this block sets the badge's final state.
        if (isSuperVip && !userManager.isVipInfoHidden()) {
            vipLogoView.setBackgroundResource(R.drawable.ic_svip_pendant);
            vipLogoView.setVisibility(VISIBLE);
        } else if (isVip && !userManager.isVipInfoHidden()) {
            vipLogoView.setBackgroundResource(R.drawable.ic_vip_pendant);
            vipLogoView.setVisibility(VISIBLE);
        } else {
            vipLogoView.setVisibility(GONE);
        }

        // The cast requires a view created with an Activity context; any other Context type throws
        // ClassCastException here.
        ImageLoader2.loadAvatar((Activity) context, avatarView);

        // The night button's icon reflects the current mode: ic_night while night mode is on,
        // ic_sun otherwise.
        if (AppConfig.isNightMode()) {
            nightView.setBackgroundResource(R.drawable.ic_night);
        } else {
            nightView.setBackgroundResource(R.drawable.ic_sun);
        }

        // When VIP info is hidden, the whole VIP style area is set to GONE in addition to the
        // badge.
        if (UserManager.getInstance(getContext()).isVipInfoHidden()) {
            vipStyleLayout.setVisibility(GONE);
        }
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

    public void toggleReadMode() {
        boolean isNightMode = AppConfig.isNightMode();
        // The mode is read before it is changed, so each branch logs the events for its own
        // direction and sets the icon for the state being entered: leaving night mode shows
        // ic_sun.
        if (isNightMode) {
            StatisticsUtils.onEvent(getContext(), "p_center_menu", "person_center_readmode_open_value", 1L);
            StatisticsManager.getInstance().logClick("wd", "yjms", "2", null, null);
            nightView.setBackgroundResource(R.drawable.ic_sun);
        } else {
            StatisticsUtils.onEvent(getContext(), "p_center_menu", "person_center_readmode_closed_value", 1L);
            StatisticsManager.getInstance().logClick("wd", "yjms", "1", null, null);
            //切换至夜间模式
            nightView.setBackgroundResource(R.drawable.ic_night);
        }
        // The flipped mode is written after the icon update, and message 110017 is sent through
        // EventBusUtils only after that write.
        ReadConfig.getInstance(context).setNightMode(!isNightMode);
        EventBusUtils.sendMessage(110017);
    }

    /**
     * Only these five views are routed to onClick by this method; vipLogoView, userIdView and
     * vipStyleLayout get no listener here.
     */
    public final void setClickListeners() {
        avatarView.setOnClickListener(this);
        levelView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        nightView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
    }

    public final void initData() {
        refreshUserInfo();
    }

    public final void initView() {
        int heightPx = DimenUtils.dip2px(context, 236);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx);
        setLayoutParams(layoutParams);

        View view = LayoutInflater.from(context).inflate(R.layout.view_person_top11_view, this);
        avatarView = view.findViewById(R.id.circleview_photo);
        vipStyleLayout = view.findViewById(R.id.rl_vip_style11);
        nicknameView = view.findViewById(R.id.tv_user_nickname_or_id);
        vipLogoView = view.findViewById(R.id.iv_vip_logo);
        levelView = view.findViewById(R.id.tv_level_no);
        userIdView = view.findViewById(R.id.tv_userid);
        settingView = view.findViewById(R.id.img_setting_style11);
        nightView = view.findViewById(R.id.img_night_style11);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // 500 ms debounce measured from the last accepted click. With clicks at 1000 and 1300 ms,
        // only the first is handled, since 300 is not above 500; a click at 1600 ms is handled.
        // Rejected clicks do not move lastClickTime.
        if (currentClickTime - lastClickTime > 500) {
            switch (v.getId()) {
                case R.id.circleview_photo://  头像
                    StatisticsUtils.onEvent(getContext(), "p_center_menu", "person_center_icon_value", 1L);
                    StatisticsManager.getInstance().logClick("wd", "tx", "", null, null);
                    // Dereferences presenter, so a click before setPresenter throws
                    // NullPointerException; the settings, level and nickname branches do the same.
                    presenter.onAvatarClick();
                    break;
                case R.id.img_night_style11://夜间模式切换
                    toggleReadMode();
                    break;
                case R.id.img_setting_style11://系统设置
                    StatisticsUtils.onEvent(getContext(), "p_center_menu", "person_center_systemset_value", 1L);
                    StatisticsManager.getInstance().logClick("wd", "xtsz", "", null, null);
                    presenter.openSettings();
                    break;
                case R.id.tv_level_no://会员等级
                    StatisticsUtils.onEvent(getContext(), "p_center_menu", "person_center_rule_value", 1L);
                    StatisticsManager.getInstance().logClick("wd", "dj", "", null, null);
                    presenter.openLevelRule();
                    break;
                case R.id.tv_user_nickname_or_id: // 昵称
                    UserManager userManager = UserManager.getInstance(context);
                    boolean isLogin = userManager.isLoggedIn();
                    // The nickname acts only for logged-out users, where it shows a login prompt;
                    // for a logged-in user the tap only updates the debounce timestamp.
                    if (!isLogin) {
                        presenter.login();
                    }
                    break;
                default:
                    break;
            }
            lastClickTime = currentClickTime;
        }
        // Runs for every click, including debounced ones, and pairs with @SensorsDataInstrumented
        // for the analytics library's automatic click tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setPresenter(PersonPresenter presenter) {
        this.presenter = presenter;
    }
}
