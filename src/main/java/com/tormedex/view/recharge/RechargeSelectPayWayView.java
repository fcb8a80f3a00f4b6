/*
 * Merges the two server lists into one list of pay ways and keeps the chosen one, by identity, in
 * the package-visible field selected, which the subclass also reads. The beans' isSelected flags
 * are read only at bind time. render rebuilds the rows with the shared row style from
 * RechargeSelectMoneyView.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedex.bean.recharge.RechargeListBean;

import java.util.ArrayList;
import java.util.List;

import ui.RechargeListUi;

/**
 * The pay ways (the cp list, then the np list unless the server hides it), one selected; a tap on
 * another selects it and is handed to the page.
 */
public class RechargeSelectPayWayView extends LinearLayout {

    private RechargeListUi listUi;
    private final List<RechargeListBean> payWays = new ArrayList<>();
    RechargeListBean selected;

    public RechargeSelectPayWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListUI(RechargeListUi listUi) {
        this.listUi = listUi;
    }

    public void bindData(List<RechargeListBean> cpRechargeList, List<RechargeListBean> npRechargeList, int hidePayMethod) {
        payWays.clear();
        payWays.addAll(cpRechargeList);
        // A hidePayMethod of 1 drops the np list; any other value, 0 included, keeps it.
        if (hidePayMethod != 1) {
            payWays.addAll(npRechargeList);
        }
        // The first pay way is the default, and the first bean flagged isSelected overrides it:
        // with flags false, true, true the second one wins.
        selected = payWays.isEmpty() ? null : payWays.get(0);
        for (RechargeListBean payWay : payWays) {
            if (payWay.isSelected) {
                selected = payWay;
                break;
            }
        }
        render();
    }

    public RechargeListBean getSelectedRecharge() {
        return selected;
    }

    public void refreshSelected(RechargeListBean rechargeListBean) {
        selected = rechargeListBean;
        render();
    }

    void render() {
        removeAllViews();
        for (final RechargeListBean payWay : payWays) {
            TextView item = RechargeSelectMoneyView.newItem(getContext(), payWay.name, payWay == selected);
            item.setOnClickListener(v -> {
                // Selects before telling the page, so the page already sees the new choice through
                // getSelectedRecharge.
                refreshSelected(payWay);
                listUi.referenceSelectPaywayView(payWay);
            });
            addView(item);
        }
    }
}
