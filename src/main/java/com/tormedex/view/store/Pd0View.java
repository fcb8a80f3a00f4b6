/*
 * Builds a store header that inflates one of several layouts, chosen by teenager mode and the
 * shelf style string, and links a SmartTabLayout to a ViewPager of channel pages. The constructor
 * runs initView, initExtra and initClickListeners in that order. bindData then turns a
 * TempletsInfo into pages through buildPagerItems, which also rewrites validChannels. The tab
 * provider and the page-change listener both read validChannels by pager position, so entry i must
 * describe page i. Page selection is forwarded to the page's fragment and to the presenter, and
 * three header icons share a 1000 ms click debounce held in lastClickTime.
 */
package com.tormedex.view.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.activity.LoginActivity;
import com.tormedex.activity.Main2Activity;
import com.tormedex.activity.MainTypeActivity;
import com.tormedex.activity.search.SearchActivity;
import com.tormedex.bean.Store.SubTempletInfo;
import com.tormedex.bean.Store.TempletsInfo;
import com.tormedex.view.SelectableRoundedImageView;
import com.iss.app.IssActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import channel.ChannelListFragment;
import channel.ChannelPageFragment;
import channel.ScrollListener;

import adapter.ChannelPagerAdapter;

import utils.AppHelper;
import utils.DeviceStyleUtils;
import utils.FontUtils;
import utils.ImageLoader2;
import utils.ShelfStyleUtils;
import utils.TabWidthCalculator;
import utils.UserManager;

import special.ChannelSpecialFragment;

import pager.PagerItem;

import app.AppConfig;

import presenter.Pd0Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Store header view: a channel tab strip with its channel pager.
 */
public class Pd0View extends LinearLayout {
    /**
     * Titled channels in pager order, replaced on each buildPagerItems call; the tab provider and
     * onPageSelected index it by page position, so it must stay in step with the adapter's pages.
     */
    public List<SubTempletInfo> validChannels;
    public ViewPager viewPager;
    public TextView tab0Text;
    public TextView tab1Text;
    public TextView tab2Text;
    public Context hostContext;
    public SmartTabLayout tabLayout;
    public SelectableRoundedImageView mineImage;
    /**
     * Set once showMineGuide has shown the guide, so each instance of this view shows it at most
     * once.
     */
    public boolean mineGuideShown;
    public ImageView pd0Image;
    /**
     * Handed to the adapter only inside bindData, so it must be set before bindData to have any
     * effect.
     */
    public ScrollListener scrollListener;
    public RelativeLayout tabLayoutContainer;

    public ImageView typeImage;

    public ImageView searchImage;
    /**
     * Recreated on every bindData call; onPageSelected asks it for the fragment at the selected
     * position.
     */
    public ChannelPagerAdapter pagerAdapter;
    /**
     * Shared by the mine, type and search click handlers, so an accepted tap on one of them also
     * blocks taps on the others for the next 1000 ms.
     */
    public long lastClickTime = 0L;
    /**
     * Written into every page bundle and passed to selectChannel when a ChannelPageFragment page
     * is selected.
     */
    public String pageType = "nsc";

    public Pd0Presenter presenter;

    public Pd0View(Context context) {
        this(context, null);
    }

    /**
     * The order matters: initView inflates the layout and looks up the views, and
     * initClickListeners then attaches listeners to them. tabLayout must exist at that point
     * because it is used without a null check.
     */
    public Pd0View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        initView();
        initExtra();
        initClickListeners();

    }

    /**
     * Has an empty body; the constructor calls it between view lookup and listener setup.
     */
    public final void initExtra() {

    }

    /**
     * bindData
     *
     * @param container TempletsInfo
     */
    public void bindData(TempletsInfo container) {
        // A null result means the template has no channel, and the existing pager and tabs are
        // left unchanged.
        FragmentPagerItems pages = buildPagerItems(container);
        if (pages == null) {
            return;
        }
        // In teenager mode the whole tab strip is hidden when only one titled channel produced a
        // page.
        if (AppConfig.teenagerMode) {
            if (tabLayoutContainer != null) {
                tabLayoutContainer.setVisibility(pages.size() == 1 ? GONE : VISIBLE);
            }
        }

        // These 20 dp defaults are used only by the measuring branch below; other styles keep the
        // padding their layout gives the strip.
        int tabPadding = DimenUtils.dip2px(getContext(), 20);
        int markPadding = DimenUtils.dip2px(getContext(), 20);
        String shelfStyle = ShelfStyleUtils.getStyleType();
        // Only style1, style4 and style9 measure tabs and adjust padding and pd0Image here; every
        // other style skips straight to building the adapter.
        switch (shelfStyle) {
            case "style1":
            case "style4":
            case "style9":
                tabPadding = DimenUtils.dip2px(hostContext, 20);
                markPadding = DimenUtils.dip2px(hostContext, 20);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int width = dm.widthPixels; // 屏幕宽度
                int tabHeight = DimenUtils.dip2px(hostContext, 48);
                // A throwaway tab view serves only as a measuring template, so TabWidthCalculator
                // sees the same text views and fonts the real tabs will use.
                View tabView = inflateTabView(null);
                TextView chanel0Text = tabView.findViewById(R.id.textview_channel0);
                TextView markTextView = tabView.findViewById(R.id.textview_mark);
                int[] result = TabWidthCalculator.calculate(container.getValidChannels(), chanel0Text, markTextView, tabPadding, markPadding, width, tabHeight);
                // result[0] becomes the strip's left and right padding, and result[1], when
                // present, controls pd0Image: 0 hides it, anything else shows it. For example,
                // {30, 1} gives 30 px padding on each side and a visible image, {30} gives the
                // same padding and a hidden image, and a null result falls back to 20 dp padding
                // with the image hidden.
                if (result != null) {
                    if (result.length >= 1) {
                        tabLayout.setPadding(result[0], 0, result[0], 0);
                    } else {
                        tabLayout.setPadding(result[0], 0, result[0], 0);
                    }
                    if (result.length >= 2) {
                        if (result[1] == 0) {
                            if (pd0Image.getVisibility() == View.VISIBLE) {
                                pd0Image.setVisibility(View.GONE);
                            }
                        } else {
                            if (pd0Image.getVisibility() == View.GONE) {
                                pd0Image.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (result.length >= 1) {
                        if (pd0Image.getVisibility() == View.VISIBLE) {
                            pd0Image.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 默认展示
                    tabLayout.setPadding(tabPadding, 0, tabPadding, 0);
                    if (pd0Image.getVisibility() == View.VISIBLE) {
                        pd0Image.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
        // The host context must be a FragmentActivity, because the adapter needs its support
        // fragment manager.
        pagerAdapter = new ChannelPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), pages);
        if (scrollListener != null) {
            pagerAdapter.setScrollListener(scrollListener);
        }
        viewPager.setAdapter(pagerAdapter);


        tabLayout.setViewPagerData();
        // Posting defers the selection until the pager has handled the new adapter. Selection is
        // skipped only when selectPosition equals -10; any other value is used as a page index.
        // updateTopAreaBg is called directly here as well as from onPageSelected.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (pages.selectPosition != -10) {
                    viewPager.setCurrentItem(pages.selectPosition, false);
                    updateTopAreaBg(pages.selectPosition);
                }
            }
        });
    }

    /**
     * In teenager mode the base tab layout is always used; otherwise the shelf style picks it,
     * with style7, style8 and style12 sharing one layout and unknown styles falling back to the
     * base one. Inflating with a null parent drops the root's XML layout params, which is why
     * createTabView sets its own.
     */
    public final View inflateTabView(SubTempletInfo chanelInfo) {
        if (AppConfig.teenagerMode) {
            return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text, null);
        } else {
            String shelfStyle = ShelfStyleUtils.getStyleType();
            switch (shelfStyle) {
                case "style2":
                    return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text_style2, null);
                case "style3":
                    return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text_style3, null);
                case "style5":
                    return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text_style5, null);
                case "style6":
                    return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text_style6, null);
                case "style14":
                    return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text_style14, null);
                case "style7":
                case "style8":
                case "style12":
                    return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text_style7, null);
                case "style11":
                    return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text_style11, null);
                case "style20":
                    return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text_style20, null);
                case "style1":
                default:
                    return LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_text, null);
            }
        }

    }

    /**
     * Returns null when the template holds no channel. Otherwise it returns one pager item per
     * titled channel and leaves validChannels holding exactly those channels, in the same order.
     */
    public final FragmentPagerItems buildPagerItems(TempletsInfo templetsInfo) {
        if (!templetsInfo.isContainChannel()) {
            return null;
        }
        FragmentPagerItems pageList = FragmentPagerItems.with(getContext()).create();
        validChannels = templetsInfo.getValidChannels();
        // The three-tab header applies only when there are more than two channels and teenager
        // mode is off. It labels the three text tabs with the first three titles and keeps only
        // those channels, so the pager then has at most three pages.
        if (validChannels.size() > 2) {
            if (DeviceStyleUtils.isThreeTabStyle() && !AppConfig.teenagerMode) {
                tab0Text.setText(validChannels.get(0).title);
                tab1Text.setText(validChannels.get(1).title);
                tab2Text.setText(validChannels.get(2).title);
                validChannels = validChannels.subList(0, 3);
            }
        }
        List<SubTempletInfo> pagedChannels = new ArrayList<>();
        for (int i = 0; i < validChannels.size(); i++) {
            SubTempletInfo chanelInfo = validChannels.get(i);
            // Entries with no title get no page and are left out of validChannels below, so pager
            // positions index it.
            if (chanelInfo == null || TextUtils.isEmpty(chanelInfo.title)) {
                continue;
            }
            pagedChannels.add(chanelInfo);
            Bundle bundle = new Bundle();
            String channel_id = templetsInfo.channel_id;
            // The page whose id matches the template's channel_id becomes the selected page. Its
            // index counts only titled channels: for entries [A, untitled, B] with channel_id
            // equal to B's id, B is page 1 and selectPosition is 1. If several ids match, the last
            // one wins. Only the matching page's bundle also carries the whole TempletsInfo.
            if (!TextUtils.isEmpty(channel_id) && chanelInfo.id.equals(channel_id)) {
                pageList.selectPosition = pagedChannels.size() - 1;
                bundle.putParcelable("key_channel_object", templetsInfo);
            }
            bundle.putString("key_channel_type", chanelInfo.type);
            bundle.putString("key_channel_url", chanelInfo.action_url);
            bundle.putString("key_channel_id", chanelInfo.id);
            bundle.putString("key_channel_selected_id", channel_id);
            bundle.putString("key_channel_title", chanelInfo.title);
            bundle.putString("key_channel_templetid", "");
            bundle.putString("key_channel_pagetype", pageType);


            PagerItem pagerItem;
            // The fragment is chosen in this order: a non-empty action_url always gives a
            // ChannelListFragment of type 1, even when the channel type is "9"; otherwise type "9"
            // gives a ChannelSpecialFragment, and anything else a ChannelPageFragment, both of
            // type 2.
            if (!TextUtils.isEmpty(chanelInfo.action_url)) {
                pagerItem = PagerItem.create(chanelInfo.title, ChannelListFragment.class, bundle);
                pagerItem.type = 1;
                pageList.add(pagerItem);
                continue;
            }
            if (chanelInfo.type.equals("9")) {
                pagerItem = PagerItem.create(chanelInfo.title, ChannelSpecialFragment.class, bundle);
                pagerItem.type = 2;
                pageList.add(pagerItem);
                continue;
            }
            pagerItem = PagerItem.create(chanelInfo.title, ChannelPageFragment.class, bundle);
            pagerItem.type = 2;
            pageList.add(pagerItem);
        }
        // Keeps only the channels that received a page, which is what lets pager positions index
        // this list.
        validChannels = pagedChannels;
        return pageList;
    }

    public final void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // The layout has to be inflated before any findViewById below, or every lookup would
        // return null.
        inflateLayout();
        tab0Text = findViewById(R.id.textview_tab_0);
        tab1Text = findViewById(R.id.textview_tab_1);
        tab2Text = findViewById(R.id.textview_tab_2);
        tabLayout = findViewById(R.id.viewpagertab);
        mineImage = findViewById(R.id.img_mine);
        typeImage = findViewById(R.id.img_type);
        searchImage = findViewById(R.id.img_type_search);
        // Builds each tab from validChannels at the same position. The label comes from the
        // adapter's page title, and the mark text view shows the channel's subscript or is hidden
        // when there is none. A position past the end of validChannels gets a null view.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                if (position < validChannels.size()) {
                    SubTempletInfo chanelInfo = validChannels.get(position);
                    View tabView = inflateTabView(chanelInfo);
                    TextView chanel0Text = tabView.findViewById(R.id.textview_channel0);
                    if (!DeviceStyleUtils.isDefaultTabFont()) {
                        FontUtils.applyTabFont(chanel0Text);
                    }
                    chanel0Text.setText(adapter.getPageTitle(position));
                    TextView markTextView = tabView.findViewById(R.id.textview_mark);
                    if (markTextView != null) {
                        if (chanelInfo != null && !TextUtils.isEmpty(chanelInfo.subscript)) {
                            markTextView.setText(chanelInfo.subscript);
                            markTextView.setVisibility(VISIBLE);
                        } else {
                            markTextView.setVisibility(GONE);
                        }
                    }
                    // Only tabs after the first get a 20 dp left margin, so space appears between
                    // tabs but not before the first one.
                    if (position != 0) {
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        layoutParams.leftMargin = DimenUtils.dip2px(getContext(), 20);
                        tabView.setLayoutParams(layoutParams);
                    } else {
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        tabView.setLayoutParams(layoutParams);
                    }
                    return tabView;
                }
                return null;
            }
        });
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setViewPager(viewPager);

        tabLayoutContainer = findViewById(R.id.relative_tablayout);

        pd0Image = findViewById(R.id.imageview_pd0);
        // In three-tab mode, pd0Image opens search, and each text tab jumps to a fixed page, 0, 1
        // or 2, and gives itself the pressed background and the other two the normal one. Tab 0
        // starts out pressed. The page-change listener in initClickListeners does not change these
        // backgrounds.
        if (DeviceStyleUtils.isThreeTabStyle() && !AppConfig.teenagerMode) {
            pd0Image.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Casts hostContext, so the host has to be an Activity.
                    SearchActivity.launch((Activity) hostContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            tab0Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_pressed);
            tab0Text.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(0);
                    tab0Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_pressed);
                    tab1Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_normal);
                    tab2Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_normal);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            tab1Text.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(1);
                    tab1Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_pressed);
                    tab0Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_normal);
                    tab2Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_normal);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            tab2Text.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(2);
                    tab2Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_pressed);
                    tab1Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_normal);
                    tab0Text.setBackgroundResource(R.drawable.shape_fragment_store_tab_normal);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }
    }

    /**
     * Inflating into this view attaches the layout's children under this vertical LinearLayout.
     * style4 and style9 have no case here, so they use the base layout, as does teenager mode's
     * own layout aside.
     */
    public final void inflateLayout() {
        if (AppConfig.teenagerMode) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_tee_mode, this);
        } else {
            String shelfStyle = ShelfStyleUtils.getStyleType();
            switch (shelfStyle) {
                case "style2":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style2, this);
                    break;
                case "style3":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style3, this);
                    break;
                case "style5":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style5, this);
                    break;
                case "style6":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style6, this);
                    break;
                case "style7":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style7, this);
                    break;
                case "style8":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style8, this);
                    break;
                case "style10":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style10, this);
                    break;
                case "style11":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style11, this);
                    break;
                case "style12":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style12, this);
                    break;
                case "style14":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style14, this);
                    break;
                case "style20":
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0_style20, this);
                    break;
                case "style1":
                default:
                    LayoutInflater.from(getContext()).inflate(R.layout.view_pd0, this);
                    break;
            }
        }


    }


    /**
     * Restores a white strip, the common text and indicator color, and a visible pd0Image. It
     * undoes what setVipStyle changes.
     */
    public void setCommonStyle() {
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(Color.WHITE);
            tabLayout.setCommonTextStyle(getResources().getColor(R.color.color_100_3a4a5a));
            tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_100_3a4a5a));
        }
        if (pd0Image != null) {
            pd0Image.setVisibility(View.VISIBLE);
        }
    }

    public void setPresenter(Pd0Presenter presenter) {
        this.presenter = presenter;
    }

    public void setRecyclerViewScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The background color is always applied. White text and indicator, and an INVISIBLE pd0Image
     * that keeps its space, are applied only when isChanneldata is true; otherwise the text colors
     * stay as they were.
     */
    public void setVipStyle(int color, boolean isChanneldata) {
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(color);
        }

        if (isChanneldata) {
            if (tabLayout != null) {
                tabLayout.setVipTextStyle(Color.WHITE);
                tabLayout.setSelectedIndicatorColors(Color.WHITE);
            }
            if (pd0Image != null) {
                pd0Image.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only in the top-area background style, the background view is shown for the first page and
     * gone for all others. Layouts that lack the view are skipped.
     */
    public final void updateTopAreaBg(int index) {
        if (DeviceStyleUtils.isTopAreaBgStyle()) {
            View  viewTopAreaBg = findViewById(R.id.view_top_area_bg);
            if (viewTopAreaBg != null) {
                viewTopAreaBg.setVisibility(index == 0 ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Shows the guide only to a logged-in user. Until that happens the flag stays false, so a
     * later call can still show it.
     */
    public void showMineGuide() {
        if (mineImage != null) {
            if (!mineGuideShown) {
                if (UserManager.getInstance(getContext()).isLoggedIn()) {
                    ImageLoader2.showGuide((Activity) getContext(), mineImage);
                    mineGuideShown = true;
                }
            }
        }
    }

    public final void initClickListeners() {
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions beyond validChannels are ignored entirely, including the index update
                // below.
                if (validChannels != null) {
                    if (position < validChannels.size()) {
                        SubTempletInfo chanelInfo = validChannels.get(position);
                        if (chanelInfo != null) {
                            // The fragment may not exist yet; in that case only the presenter and
                            // the top background are updated. presenter is used without a null
                            // check, so setPresenter must run before the first page selection.
                            Fragment fragment = pagerAdapter.getFragment(position);
                            if (fragment != null && fragment instanceof ChannelPageFragment) {
                                ChannelPageFragment channelPageFragment = (ChannelPageFragment) fragment;
                                channelPageFragment.selectChannel("", chanelInfo, pageType, position);
                            } else if (fragment != null && fragment instanceof ChannelListFragment) {
                                ChannelListFragment channelListFragment = (ChannelListFragment) fragment;
                                channelListFragment.updateChannel(chanelInfo);
                            }
                            presenter.onChannelSelected(chanelInfo);
                            updateTopAreaBg(position);


                        }
                        // Recorded even when the channel entry is null, so this index follows the
                        // pager rather than the channel data.
                        AppConfig.currentChannelIndex = position;
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (mineImage != null) {
            mineImage.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // In the mine-menu style the tap opens the menu on a Main2Activity host.
                    // Otherwise a logged-out user is sent to login, limited to once per 1000 ms,
                    // with login source 14 recorded. A logged-in user in the other styles gets
                    // only the click tracking.
                    if (DeviceStyleUtils.isMineMenuStyle()) {
                        Activity activity = (Activity) getContext();
                        if (activity != null && activity instanceof Main2Activity) {
                            ((Main2Activity) activity).showMineMenu();
                        }
                    } else if (!UserManager.getInstance(getContext()).isLoggedIn()) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastClickTime > 1000) {
                            // The timestamp is updated before the activity starts, so a fast
                            // second tap is already blocked.
                            lastClickTime = currentTime;
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            getContext().startActivity(intent);
                            IssActivity.showActivity(getContext());
                            AppHelper.getInstance().setLoginSource(14);
                        }
                    }
                    // Click tracking runs on every tap, including those the debounce rejects.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }

        if (typeImage != null) {
            typeImage.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Uses the same shared timestamp as the mine and search icons, so for example
                    // a type tap 500 ms after an accepted search tap is ignored.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 1000) {
                        lastClickTime = currentTime;
                        MainTypeActivity.launch(getContext());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }

        if (searchImage != null) {
            searchImage.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Launching search needs the context to be an Activity, and the launch is
                    // subject to the same 1000 ms debounce.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 1000) {
                        lastClickTime = currentTime;
                        SearchActivity.launch((Activity) getContext());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }

    }
}
