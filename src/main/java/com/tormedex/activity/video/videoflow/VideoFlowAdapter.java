/*
 * Holds one list of videos that setData fills page by page, and shows each video in a
 * VideoFlowItemView created for each view holder. Every holder is a bare ViewHolder around that
 * view, so binding casts itemView back to VideoFlowItemView and hands it the video at that
 * position.
 */
package com.tormedex.activity.video.videoflow;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormedex.bean.VideoFlowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The video flow's list: each video bound to a VideoFlowItemView.
 */
public class VideoFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<VideoFlowBean.VideoInfo> mList = new ArrayList<>();

    /**
     * A first page replaces the list; a further page is added to its end.
     */
    public void setData(VideoFlowBean bean, boolean isFirst) {
        if (isFirst) {
            mList.clear();
        }
        mList.addAll(bean.list);
        // The whole list is redrawn even when only a page was added, e.g. 10 rows plus 10 redraws
        // all 20.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to create
        // one.
        return new RecyclerView.ViewHolder(new VideoFlowItemView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VideoFlowItemView) holder.itemView).bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
