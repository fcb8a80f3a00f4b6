/*
 * Keeps the bundle list, the selected bundle and the amount bean they go with. bindData resets the
 * selection; a tap toggles it, redraws and passes the amount bean to the list UI's
 * referenceSelectVip, and the page reads the choice back through getSelectVip and
 * isCouponDisabled.
 */
package com.tormedex.view.recharge.buyvip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedex.bean.recharge.RechargeBuyVipInfo;
import com.tormedex.bean.recharge.RechargeMoneyBean;
import com.tormedex.view.recharge.RechargeSelectMoneyView;

import java.util.ArrayList;
import java.util.List;

import ui.RechargeListUi;

/**
 * The VIP bundles to buy with the selected amount: a tap selects one (or unselects it) and the
 * page recomputes the price for that amount.
 */
public class RechargeBuyVipView extends LinearLayout {

    private RechargeListUi listUi;
    private RechargeMoneyBean moneyBean;
    private List<RechargeBuyVipInfo> vipList = new ArrayList<>();
    private RechargeBuyVipInfo selectVip;

    public RechargeBuyVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListUI(RechargeListUi listUi) {
        this.listUi = listUi;
    }

    public void bindData(RechargeMoneyBean moneyBean, List<RechargeBuyVipInfo> vipList) {
        this.moneyBean = moneyBean;
        // A null list becomes an empty one, so render draws no rows instead of failing.
        this.vipList = vipList != null ? vipList : new ArrayList<RechargeBuyVipInfo>();
        selectVip = null;
        render();
    }

    /**
     * The amount the bundles go with.
     */
    public void setSaveMoney(RechargeMoneyBean moneyBean) {
        this.moneyBean = moneyBean;
    }

    public RechargeBuyVipInfo getSelectVip() {
        return selectVip;
    }

    public boolean isCouponDisabled() {
        // True only when a bundle is selected and its status is 4; with no bundle selected it is
        // false.
        return selectVip != null && selectVip.status == 4;
    }

    private void render() {
        removeAllViews();
        for (final RechargeBuyVipInfo vip : vipList) {
            TextView item = RechargeSelectMoneyView.newItem(getContext(), vip.name, vip == selectVip);
            item.setOnClickListener(v -> {
                // Tapping the selected bundle again clears it, so at most one bundle is selected
                // at a time.
                selectVip = selectVip == vip ? null : vip;
                render();
                listUi.referenceSelectVip(moneyBean);
            });
            addView(item);
        }
    }
}
