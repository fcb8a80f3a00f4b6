/*
 * Shows the title of the weal info it is given and keeps that info for getWealsInfo; bindData does
 * exactly what refreshData does.
 */
package com.tormedex.view.recharge.superweal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tormedex.bean.recharge.RechargeWealsInfo;

import presenter.RechargeListPresenter;

/**
 * The weal bundle that goes with the selected amount.
 */
public class RechargeSuperWealView extends TextView {

    private RechargeWealsInfo wealsInfo;

    public RechargeSuperWealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListPresenter(RechargeListPresenter presenter) {
    }

    public void bindData(RechargeWealsInfo wealsInfo) {
        refreshData(wealsInfo);
    }

    public void refreshData(RechargeWealsInfo wealsInfo) {
        this.wealsInfo = wealsInfo;
        // A null info clears the text rather than keeping the old title, and getWealsInfo then
        // returns null.
        setText(wealsInfo != null ? wealsInfo.title : "");
    }

    public RechargeWealsInfo getWealsInfo() {
        return wealsInfo;
    }
}
