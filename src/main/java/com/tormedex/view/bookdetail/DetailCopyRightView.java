package com.tormedex.view.bookdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.bean.BookDetailInfoResBean;

import utils.DeviceStyleUtils;
import utils.ShelfStyleUtils;

public class DetailCopyRightView extends LinearLayout {

    public TextView titleText;
    public TextView copyrightText;
    public TextView timeText;
    public TextView disclaimerText;

    public DetailCopyRightView(Context context) {
        this(context, null);
    }

    public DetailCopyRightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void bindBookInfo(BookDetailInfoResBean bookInfo) {
        // bookInfo must be non-null. Each format string receives the raw value as its single
        // argument.
        if (!TextUtils.isEmpty(bookInfo.bookCopyright)) {
            copyrightText.setText(String.format(getContext().getString(R.string.str_bookdetail_copyright), bookInfo.bookCopyright));
            copyrightText.setVisibility(View.VISIBLE);
        } else {
            copyrightText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bookInfo.bookDisclaimer)) {
            disclaimerText.setText(String.format(getContext().getString(R.string.str_bookdetail_disclaimer), bookInfo.bookDisclaimer));
            disclaimerText.setVisibility(View.VISIBLE);
        } else {
            disclaimerText.setVisibility(View.GONE);
        }

        // 书籍上架时间
        if (!TextUtils.isEmpty(bookInfo.bookUpTime) && this.timeText != null) {
            this.timeText.setText(String.format(getContext().getString(R.string.str_bookdetail_tiem), bookInfo.bookUpTime));
            this.timeText.setVisibility(View.VISIBLE);
        } else {
            if (this.timeText != null) this.timeText.setVisibility(View.GONE);
        }

    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a non-null root, inflate attaches the layout to this view and returns this view.
        // Later lookups on view and on this therefore search the same tree, and the background set
        // on view below applies to this view.
        View view = inflater.inflate(R.layout.view_detailcopyright, this);

        copyrightText = view.findViewById(R.id.textview_copyright);
        timeText = view.findViewById(R.id.textview_time);
        disclaimerText = view.findViewById(R.id.textview_disclaimer);
        // The title id is taken from a different R class than the other ids.
        titleText = findViewById(com.dzpay.R.id.tv_title);
        // Any of the three styles enlarges the title to 16 dp and the body lines to 14 dp. The
        // title colour then depends on whether special-offer style is active.
        if (DeviceStyleUtils.isLargeTitleStyle() || DeviceStyleUtils.isBoldTitleStyle() || DeviceStyleUtils.isSpecialOfferStyle()) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            if (DeviceStyleUtils.isSpecialOfferStyle()) {
                titleText.setTextColor(getResources().getColor(R.color.color_3a4a5a));
            } else {
                titleText.setTextColor(getResources().getColor(R.color.color_505050));
            }
            disclaimerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            disclaimerText.setTextColor(getResources().getColor(R.color.color_a1a3a5));
            copyrightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            copyrightText.setTextColor(getResources().getColor(R.color.color_a1a3a5));
        }

        int paddingH;
        int paddingV;
        // Checked in order. Style11 or narrow-padding style gives 16 dp on the sides and 10 dp top
        // and bottom. Gray-background style gives the same padding plus a gray background.
        // Otherwise the padding is 20 dp on every side.
        if (TextUtils.equals(ShelfStyleUtils.getStyleType(), "style11") || DeviceStyleUtils.isNarrowPaddingStyle()) {
            paddingH = DimenUtils.dip2px(context, 16);
            paddingV = DimenUtils.dip2px(context, 10);
        } else if (DeviceStyleUtils.isGrayBackgroundStyle()) {
            paddingH = DimenUtils.dip2px(context, 16);
            paddingV = DimenUtils.dip2px(context, 10);
            view.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        } else {
            paddingV = DimenUtils.dip2px(context, 20);
            paddingH = DimenUtils.dip2px(context, 20);
        }

        setPadding(paddingH, paddingV, paddingH, paddingV);
    }
}
