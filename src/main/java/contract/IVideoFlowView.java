/*
 * The presenter drives the video flow screen only through these calls: data, the load-more switch,
 * the empty and no-network states, and stopReference.
 */
package contract;

import com.tormedex.bean.VideoFlowBean;

/**
 * The video flow screen as its presenter sees it.
 */
public interface IVideoFlowView {

    void setLoadMore(boolean isLoadMore);

    void setVideoFlowData(VideoFlowBean videoFlowBean, boolean isFirst);

    void showEmptyView();

    void showNoNetView();

    void stopReference();
}
