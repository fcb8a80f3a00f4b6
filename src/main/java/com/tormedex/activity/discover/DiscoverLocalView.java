/*
 * One row of the vertical discover menu: an icon, a title, and an arrow that style 14 hides.
 * DiscoverAdapter's holder builds the row, attaches the click handling, and calls bindData only
 * with a non-null entry.
 */
package com.tormedex.activity.discover;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;

import utils.ImageLoader;
import utils.DeviceStyleUtils;

/**
 * 发现界面总纵向列表中的item
 */
public class DiscoverLocalView extends RelativeLayout {

    private Context mContext;
    private ImageView mImageViewIcon;
    private TextView mTextViewTitle;
    private ImageView mImageViewArrow;

    /**
     * 构造
     *
     * @param context context
     */
    public DiscoverLocalView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_discover_local, this);
        mImageViewIcon = view.findViewById(R.id.imageView_icon);
        mTextViewTitle = view.findViewById(R.id.textview_title);
        mImageViewArrow = view.findViewById(R.id.imageview_jiantou);
        // The arrow is fixed when the view is built, so a style change needs new views.
        if (DeviceStyleUtils.isStyle14()) {
            mImageViewArrow.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定数据
     *
     * @param discoverLocal DiscoverInfo.DiscoverVertical discoverLocal
     */
    public void bindData(DiscoverInfo.DiscoverVertical discoverLocal) {
        mTextViewTitle.setText(discoverLocal.name);
        // The cast means the row must be built with an Activity context. No placeholder is passed,
        // unlike the banner image.
        ImageLoader.getInstance().displayImage((Activity) getContext(), mImageViewIcon, discoverLocal.img);
    }

}
