/*
 * Shows a two-column staggered grid of video cards and acts as the view side of a presenter
 * contract. The activity builds its views, passes itself to VideoFlowPresenter, and the presenter
 * pushes data and state back through the IVideoFlowView callbacks. initView must run before
 * initData and setListener, because both use the views it looks up. The first load, a retry from
 * the no-network view and each load-more page all go through mPresenter.loadData, with setLoadMore
 * telling the presenter which kind of request it is. Most callbacks wrap their view work in
 * runOnUiThread, so the presenter may call them from another thread.
 */
package com.tormedex.activity.video.videoflow;

import presenter.VideoFlowPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dianzhong.ssyd.R;
import com.tormedex.bean.VideoFlowBean;
import com.tormedex.view.DianZhongCommonTitle;
import com.tormedex.view.DianzhongDefaultView;
import com.tormedex.view.PullLoadMoreRecyclerViewLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.NetworkUtils;

import com.iss.app.IssActivity;

import toast.ToastUtils;

import contract.IVideoFlowView;

public class VideoFlowActivity extends IssActivity implements IVideoFlowView {

    private static final String TAG = "VideoFlowActivity";
    private VideoFlowAdapter mAdapter;

    private VideoFlowPresenter mPresenter;
    private LinearLayout mLinearLayoutVideoList;

    private DianzhongDefaultView mNoNetView;
    private PullLoadMoreRecyclerViewLinearLayout mRecyclerView;

    /**
     * Starts this screen from the given activity, then calls showActivity on that caller.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VideoFlowActivity.class);
        activity.startActivity(intent);
        showActivity(activity);
    }

    @Override
    public void initData() {
        // The adapter is attached before the presenter's first loadData call, so setVideoFlowData
        // finds mAdapter set. This needs initView to have already set mRecyclerView.
        mAdapter = new VideoFlowAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new VideoFlowPresenter(this);
        mPresenter.loadData(true);
    }

    @Override
    public void initView() {
        mLinearLayoutVideoList = findViewById(R.id.ll_video_listview);

        mRecyclerView = findViewById(R.id.pullLoadMoreRecyclerView);
        mNoNetView = findViewById(R.id.defaultview_nonet);
        // Two columns in a staggered grid, so cards whose covers have different ratios (3:4 or
        // 16:9, set in VideoFlowItemView) can sit side by side.
        mRecyclerView.setStaggeredGridLayout(2);
        mRecyclerView.setAllReference(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_video_flow);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if initData never ran, so release is only called on a presenter that
        // was created.
        if (null != mPresenter) {
            mPresenter.release();
        }
    }

    /**
     * Refreshes the whole grid on the UI thread, so a caller on a background thread can use it
     * after changing adapter data.
     */
    public void referenceAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setListener() {
        DianZhongCommonTitle commonTitle = findViewById(R.id.include_top_title_item);

        commonTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes the screen first, then reports the click to the Sensors analytics SDK.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mNoNetView.setOperClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry clears the load-more flag and repeats the same loadData(true) request that
                // initData makes.
                mPresenter.setLoadMore(false);
                mPresenter.loadData(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerViewLinearLayout.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // A new page is only requested when the network is up. Otherwise the toast is
                // shown and stopLoadMore ends the pull-up state, so the list does not stay in
                // loading.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    mPresenter.setLoadMore(true);
                    mPresenter.loadData(false);
                } else {
                    ToastUtils.showToast(R.string.net_work_notuse);
                    mRecyclerView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void setLoadMore(final boolean isLoadMore) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag decides whether the list still offers pulling up for another page.
                mRecyclerView.setHasMore(isLoadMore);
            }
        });
    }

    @Override
    public void setVideoFlowData(VideoFlowBean videoFlowBean, boolean isFirst) {
        // Unlike the other callbacks, this one touches views directly, so it must be called on the
        // UI thread.
        mAdapter.setData(videoFlowBean, isFirst);
        if (isFirst) {
            // On a first page, the scroll to the top is posted so it runs after the list has taken
            // the new data. A later page leaves the scroll position as it is.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.setSelectionFromTop(0);
                }
            });
        }
        // Any delivered data hides the no-network view and shows the list again, undoing
        // showEmptyView or showNoNetView.
        if (mNoNetView.getVisibility() == View.VISIBLE) {
            mNoNetView.setVisibility(View.GONE);
        }
        if (mLinearLayoutVideoList.getVisibility() == View.GONE) {
            mLinearLayoutVideoList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The swap only happens while the adapter has no items, so a failed later page
                // keeps the videos already loaded on screen.
                if (mAdapter.getItemCount() <= 0) {
                    mLinearLayoutVideoList.setVisibility(View.GONE);
                    mNoNetView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void showNoNetView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same rule as showEmptyView: with items already shown, losing the network leaves
                // the grid visible.
                if (mAdapter.getItemCount() <= 0) {
                    mLinearLayoutVideoList.setVisibility(View.GONE);
                    mNoNetView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void stopReference() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.stopLoadMore();
            }
        });
    }

    @Override
    public String getTagName() {
        return TAG;
    }
}
