/*
 * Shows each RechargeMoneyBean as a row built by newItem, and that row's selected look comes from
 * the bean's isSelected flag. The flags on the beans are the selection: bindData, refreshSelected
 * and getCustomMoneyBean change the beans in place, and render rebuilds every row from them. A tap
 * does not select anything by itself; it calls the list UI's referenceSelectMoneyView, and the
 * rows change only once refreshSelected is called. setListUI must come before the first tap.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.bean.recharge.RechargeListBean;
import com.tormedex.bean.recharge.RechargeMoneyBean;

import java.util.ArrayList;
import java.util.List;

import ui.RechargeListUi;

/**
 * The amounts to recharge, one selected; a tap on another is handed to the page.
 */
public class RechargeSelectMoneyView extends LinearLayout {

    private RechargeListUi listUi;
    /**
     * Holds the caller's list itself, not a copy, so flags set here are seen by anyone else
     * holding those beans.
     */
    private List<RechargeMoneyBean> moneyBeans = new ArrayList<>();

    public RechargeSelectMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A selectable row of the recharge page's lists.
     */
    public static TextView newItem(Context context, String text, boolean selected) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setSelected(selected);
        item.setBackgroundResource(R.drawable.bg_recharge_item);
        item.setTextColor(context.getResources().getColorStateList(R.color.recharge_item_text));
        // 12 dp in pixels: on a density of 3 the padding is 36 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        return item;
    }

    public void setListUI(RechargeListUi listUi) {
        this.listUi = listUi;
    }

    /**
     * Shows the amounts; the first is selected when none is.
     */
    public void bindData(List<RechargeMoneyBean> beans) {
        moneyBeans = beans;
        // A bean already flagged keeps the selection; on an empty list nothing is selected and
        // getSelectedBean returns null.
        if (getSelectedBean() == null && !moneyBeans.isEmpty()) {
            moneyBeans.get(0).isSelected = true;
        }
        render();
    }

    public void refreshByPayWay(RechargeListBean rechargeListBean) {
        bindData(rechargeListBean.getRechargeMoneyList());
    }

    public void refreshSelected(RechargeMoneyBean selected) {
        for (RechargeMoneyBean bean : moneyBeans) {
            // Compares by reference, so passing a bean that is not in the current list clears
            // every flag.
            bean.isSelected = bean == selected;
        }
        render();
    }

    public RechargeMoneyBean getSelectedBean() {
        for (RechargeMoneyBean bean : moneyBeans) {
            if (bean.isSelected) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The custom-amount item set to the given amount, or null when the list has none.
     */
    public RechargeMoneyBean getCustomMoneyBean(int customMoney) {
        for (RechargeMoneyBean bean : moneyBeans) {
            // Only the first custom-amount bean is changed and returned, and its customMoney is
            // overwritten on every call.
            if (bean.isCustomMoneyType()) {
                bean.customMoney = customMoney;
                return bean;
            }
        }
        return null;
    }

    private void render() {
        removeAllViews();
        for (final RechargeMoneyBean bean : moneyBeans) {
            TextView item = newItem(getContext(), bean.name, bean.isSelected);
            item.setOnClickListener(v -> listUi.referenceSelectMoneyView(bean));
            addView(item);
        }
    }
}
