/*
 * Builds its two children in code: a price text that takes all width the button leaves, through a
 * weight of 1, then the pay button sized to its own text. The page wires the button through
 * setRechargeClickListener and pushes each new price through setPriceData; the view keeps no
 * selection of its own.
 */
package com.tormedex.view.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.bean.recharge.RechargeMoneyBean;

import java.math.BigDecimal;

import presenter.RechargeListPresenter;

/**
 * The recharge page's bottom bar: the price to pay and the pay button.
 */
public class RechargeOperView extends LinearLayout {

    private final TextView priceView;
    private final TextView payView;

    public RechargeOperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        priceView = new TextView(context);
        priceView.setId(R.id.oper_price);
        addView(priceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        payView = new TextView(context);
        payView.setId(R.id.oper_pay);
        payView.setText(R.string.str_recharge_lk);
        payView.setBackgroundResource(R.drawable.selector_now_chongzhi_unvip);
        addView(payView);
    }

    public void setPresenter(RechargeListPresenter presenter) {
    }

    public void setRechargeClickListener(OnClickListener listener) {
        payView.setOnClickListener(listener);
    }

    /**
     * The price goes through BigDecimal so that trailing zeros drop and no exponent appears: 12.50
     * shows as 12.5, and 30.0 shows as 30.
     */
    public void setPriceData(double price, RechargeMoneyBean moneyBean) {
        priceView.setText(getContext().getString(R.string.str_recharge_pay_price,
                BigDecimal.valueOf(price).stripTrailingZeros().toPlainString()));
    }
}
