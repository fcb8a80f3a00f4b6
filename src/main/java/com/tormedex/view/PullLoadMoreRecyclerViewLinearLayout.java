/*
 * Wraps a SwipeRefreshLayout, a RecyclerView and a footer text from one layout. Reaching the
 * bottom while more is available and no load is running sets isLoading, shows the loading footer
 * and calls onLoadMore. The owner must then call stopLoadMore, and setHasMore(false) when the data
 * ends; otherwise no further load is asked for. Pull to refresh only passes the event to
 * onRefresh.
 */
package com.tormedex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dianzhong.ssyd.R;

/**
 * A list that asks for more when scrolled to its end, with a footer that says it is loading or
 * that there is no more, and an optional pull to refresh.
 */
public class PullLoadMoreRecyclerViewLinearLayout extends LinearLayout {

    public interface OnPullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final TextView mFooterView;
    private OnPullLoadMoreListener mListener;
    /**
     * Stays false until setHasMore(true), so a fresh list asks for nothing at its end.
     */
    private boolean hasMore;
    private boolean isLoading;

    public PullLoadMoreRecyclerViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_pull_load_more, this, true);
        mSwipeRefreshLayout = findViewById(R.id.pull_load_more_refresh);
        mRecyclerView = findViewById(R.id.pull_load_more_list);
        mFooterView = findViewById(R.id.pull_load_more_footer);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dropped at once, so this view shows no progress while the refresh
                // runs.
                mSwipeRefreshLayout.setRefreshing(false);
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false when the list cannot move further down.
                // RecyclerView also calls onScrolled after a layout that changes the visible
                // range, so a list too short to scroll can ask for more without any scroll.
                if (hasMore && !isLoading && mListener != null && !recyclerView.canScrollVertically(1)) {
                    // Set before the callback, so scroll events that arrive during the load do not
                    // ask again.
                    isLoading = true;
                    showFooter(R.string.dialog_isLoading);
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setStaggeredGridLayout(int spanCount) {
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * Turns pull to refresh on or off.
     */
    public void setAllReference(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setOnPullLoadMoreListener(OnPullLoadMoreListener listener) {
        mListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Example: setHasMore(false) shows the "no more" text, and setHasMore(true) hides the
        // footer.
        showFooter(hasMore ? 0 : R.string.pull_load_more_none);
    }

    /**
     * The load in progress has ended.
     */
    public void stopLoadMore() {
        isLoading = false;
        // Ending a load while more remains hides the footer; at the end of the data, the "no more"
        // text stays visible.
        showFooter(hasMore ? 0 : R.string.pull_load_more_none);
    }

    public void setSelectionFromTop(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    private void showFooter(int textId) {
        // 0 serves as "no text" because no resource id is 0.
        mFooterView.setVisibility(textId == 0 ? GONE : VISIBLE);
        if (textId != 0) {
            mFooterView.setText(textId);
        }
    }
}
