/*
 * Loads the video flow in pages. loadData asks the server for a page index on a background thread,
 * then onLoaded, on the main thread, updates the view and remembers the index. The page field
 * moves only on success, and the isLoadMore flag, set by the caller, picks how a failure is shown.
 * After release(), results are dropped.
 */
package presenter;

import com.dz.lib.utils.ALog;
import com.google.gson.Gson;
import com.tormedex.bean.PublicBean;
import com.tormedex.bean.VideoFlowBean;

import org.json.JSONObject;

import app.AppConfig;
import net.HttpClient;
import task.DelayUtils;
import utils.NetworkUtils;
import contract.IVideoFlowView;

/**
 * Loads the video flow from the server a page at a time and hands each page to the screen.
 */
public class VideoFlowPresenter {

    private static final String CODE = "videoFlow";
    private static final int PAGE_SIZE = 10;

    private final IVideoFlowView mView;
    /** The index of the last page shown. */
    private int page;
    /** The request under way is for a further page. */
    private boolean isLoadMore;
    private boolean released;

    public VideoFlowPresenter(IVideoFlowView view) {
        mView = view;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Requests the first page, or the one after the last page shown.
     */
    public void loadData(final boolean isFirst) {
        // With no network nothing is requested, and the no-net view is shown instead.
        if (!NetworkUtils.isNetworkAvailable(AppConfig.getContext())) {
            mView.showNoNetView();
            return;
        }
        // Example: after the first page, page is 0, so a further page asks for index 1; if that
        // fails, page stays 0 and the next try asks for 1 again.
        final int index = isFirst ? 0 : page + 1;
        DelayUtils.execute(new Runnable() {
            @Override
            public void run() {
                VideoFlowBean bean = null;
                try {
                    JSONObject result = HttpClient.call(CODE, new JSONObject().put("index", index).put("size", PAGE_SIZE));
                    // A refused answer leaves bean null, and so does a missing "pri", because
                    // getJSONObject throws into the catch.
                    if (new PublicBean().parseJSON(result).isSuccess()) {
                        bean = new Gson().fromJson(result.getJSONObject("pri").toString(), VideoFlowBean.class);
                    }
                } catch (Exception e) {
                    ALog.printException(e);
                }
                final VideoFlowBean data = bean;
                DelayUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(data, index, isFirst);
                    }
                });
            }
        });
    }

    private void onLoaded(VideoFlowBean bean, int index, boolean isFirst) {
        if (released) {
            return;
        }
        if (bean == null || bean.list == null) {
            // A failed further page keeps the list and only stops the footer.
            if (isLoadMore) {
                mView.stopReference();
            } else {
                mView.showEmptyView();
            }
            return;
        }
        // Recorded only here, so a page that failed is asked for again.
        page = index;
        mView.setVideoFlowData(bean, isFirst);
        mView.setLoadMore(bean.hasMore);
        mView.stopReference();
    }

    public void release() {
        released = true;
    }
}
