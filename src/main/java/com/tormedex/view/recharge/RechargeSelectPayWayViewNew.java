/*
 * Adds a redraw without rebinding, and the selected pay way's id read from the inherited selected
 * field.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pay ways of the recharge list page, which tells the order its selected pay way.
 */
public class RechargeSelectPayWayViewNew extends RechargeSelectPayWayView {

    public RechargeSelectPayWayViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshView() {
        render();
    }

    public String getSelectedPayWayId() {
        // Empty string when nothing is selected, as after binding two empty lists.
        return selected != null ? selected.id : "";
    }
}
