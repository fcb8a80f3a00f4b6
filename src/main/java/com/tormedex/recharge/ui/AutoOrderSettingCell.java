/*
 * A CheckBox-based switch for automatic next-chapter ordering. setData shows the stored user
 * setting, and saveSetting writes the current check state back to UserManager.
 */
package com.tormedex.recharge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.dianzhong.ssyd.R;

import utils.UserManager;

/**
 * The switch for ordering the next chapters automatically, shown when the recharge is for a
 * book; saved when the order is placed.
 */
public class AutoOrderSettingCell extends CheckBox {

    public AutoOrderSettingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hidden() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setData(String bookId) {
        setText(R.string.str_auto_order);
        // The check state comes from one user-wide setting, so every book shows the same state.
        setChecked(UserManager.getInstance().isAutoRechargeOpen());
    }

    public void saveSetting() {
        // Nothing is saved until this call; toggling the box alone changes nothing stored.
        UserManager.getInstance().setAutoRechargeOpen(isChecked());
    }
}
