/*
 * Card for one video in the flow grid. It inflates its item layout into itself once at
 * construction, and each bindData call fills the description, click count, cover ratio and cover
 * image from a VideoFlowBean.VideoInfo.
 */
package com.tormedex.activity.video.videoflow;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.bean.VideoFlowBean;

import utils.ImageLoader;

public class VideoFlowItemView extends CardView {

    private ImageView ivCover;
    private TextView tvDesc;
    private TextView tvClickNum;

    public VideoFlowItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_video_flow, this);
        setCardBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        setCardElevation(0);
        ivCover = findViewById(R.id.iv_cover);
        tvDesc = findViewById(R.id.tv_desc);
        tvClickNum = findViewById(R.id.tv_click_num);
    }

    private void resetCoverType(int type) {
        // The cast requires iv_cover's parent in item_video_flow to be a ConstraintLayout. The
        // ratio is reset to 3:4 first, so any type other than 2 gets it: type 0 or 1 gives 3:4,
        // type 2 gives 16:9, and a card bound again never keeps the previous ratio.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCover
                .getLayoutParams();
        layoutParams.dimensionRatio = "3:4";
        if (type == 2) {
            layoutParams.dimensionRatio = "16:9";
        }
        ivCover.setLayoutParams(layoutParams);
    }

    public void bindData(VideoFlowBean.VideoInfo videoInfo) {
        tvDesc.setText(videoInfo.desc);
        tvClickNum.setText(videoInfo.clickNum);
        resetCoverType(videoInfo.coverType);
        ImageLoader.getInstance().loadImage(getContext(), ivCover, videoInfo.cover, R.drawable
                .aa_default_icon);
    }

}
