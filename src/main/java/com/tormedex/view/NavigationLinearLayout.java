/*
 * Bottom tab bar that rebuilds its children from a list of tab beans, giving each non-null entry
 * an equal share of the width through zero width and weight 1. setTabs also shows a red dot on
 * tabs that ask for one and records the store tab's dot as shown; setTabsSimple builds the same
 * tabs with no dot handling. Both remove the existing tabs first, so each call replaces the whole
 * bar.
 */
package com.tormedex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tormedex.bean.MainTabBean;
import com.tormedex.view.navigation.NavigationTabView;

import utils.UserManager;

import java.util.List;

/**
 * 文件描述：底部bar的容器
 */
public class NavigationLinearLayout extends LinearLayout {

    public NavigationLinearLayout(Context context) {
        this(context, null);
    }

    public NavigationLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 刷新
     */
    public void setTabs(List<MainTabBean> mainTabBeanList) {
        // The list itself must not be null, because the for-each loop dereferences it. Null
        // entries are skipped, so the child count can be lower than the list size.
        this.removeAllViews();
        NavigationTabView tempNavigationTabView;
        LinearLayout.LayoutParams layoutParams;
        for (MainTabBean mainTabBean : mainTabBeanList) {
            if (mainTabBean != null) {
                tempNavigationTabView = new NavigationTabView(getContext(), mainTabBean, false);
                layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                handleRedDot(tempNavigationTabView, mainTabBean);
                tempNavigationTabView.setLayoutParams(layoutParams);
                this.addView(tempNavigationTabView);
            }
        }
    }

    public void setTabsSimple(List<MainTabBean> mainTabBeanList) {
        this.removeAllViews();
        NavigationTabView tempNavigationTabView;
        LayoutParams layoutParams;
        for (MainTabBean mainTabBean : mainTabBeanList) {
            if (mainTabBean != null) {
                tempNavigationTabView = new NavigationTabView(getContext(), mainTabBean, false);
                layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                tempNavigationTabView.setLayoutParams(layoutParams);
                addView(tempNavigationTabView);
            }
        }
    }

    public void handleRedDot(NavigationTabView navigationTabView, MainTabBean mainTabBean) {
        // For the store tab, the dot is marked as shown in user storage before it is displayed,
        // which happens again each time setTabs rebuilds that tab.
        if (mainTabBean.needShowRedDot()) {
            if (mainTabBean.isStore()) {
                UserManager.getInstance().markStoreRedDotShown();
            }
            navigationTabView.showRedDot(mainTabBean.getRedDotMsg());
        }
    }
}
