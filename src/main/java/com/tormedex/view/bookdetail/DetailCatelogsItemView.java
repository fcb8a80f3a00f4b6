/*
 * A horizontal row that shows one chapter name, padded 20dp at the sides, 10dp on top and 5dp
 * below. The constructor runs initView before the empty initData and initListener hooks, and
 * setItemText writes the name into the text view found in the inflated item layout.
 */
package com.tormedex.view.bookdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;

/**
 * 详情页目录条目
 */
public class DetailCatelogsItemView extends LinearLayout {


    public Context context;
    public TextView textView;


    public DetailCatelogsItemView(Context context) {
        this(context, null);
    }


    public DetailCatelogsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
        initListener();
    }


    public void setItemText(String chapterName) {
        textView.setText(chapterName);
    }


    public final void initView() {
        int topPadding = DimenUtils.dip2px(context, 10);
        int sidePadding = DimenUtils.dip2px(context, 20);
        int bottomPadding = DimenUtils.dip2px(context, 5);

        setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
        setOrientation(HORIZONTAL);

        // Inflating with this view as root attaches the item layout to the row and returns the row
        // itself, so the lookup searches inside the row.
        View v = LayoutInflater.from(context).inflate(R.layout.view_detailcatalogitem, this);
        this.textView = v.findViewById(R.id.textview);

    }


    public final void initData() {
    }

    public final void initListener() {
    }
}
