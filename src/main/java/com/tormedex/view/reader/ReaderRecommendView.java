/*
 * The chapter-end view holds two parts, the recommendation block and the reward-video button.
 * After each change to either, it recomputes its own visibility and shows itself while at least
 * one part is visible. bindData stores the books and chapter and writes the text, but it does not
 * show the block. The caller uses hasBlockNeedShow and getMainViewHeight to decide, then calls
 * showBlock or dismissBlock.
 */
package com.tormedex.view.reader;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.ad.AdManager;
import com.dz.lib.bridge.declare.ad.listener.RewardVideoListener;
import com.tormedex.activity.reader.ReaderActivity;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.CellRechargeBean;

import java.util.ArrayList;
import java.util.List;

import presenter.ReaderPresenter;

/**
 * The chapter-end view: the recommendation block (books other readers go on to, the shelf state)
 * and, for users who see ads, a reward video that gives ad-free reading. It hides itself when
 * neither part shows.
 */
public class ReaderRecommendView extends FrameLayout {

    /** The ad position of the chapter-end reward video. */
    private static final int VIDEO_POSITION = 26;
    private final View blockView;
    private final TextView booksView;
    private final TextView shelfView;
    private final TextView videoView;
    private ReaderPresenter presenter;
    private RewardVideoListener videoListener;
    private List<BookSimpleBean> books;
    private String chapterId;

    public ReaderRecommendView(ReaderActivity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.view_reader_recommend, this);
        blockView = findViewById(R.id.recommend_block);
        booksView = findViewById(R.id.recommend_books);
        shelfView = findViewById(R.id.recommend_shelf);
        videoView = findViewById(R.id.recommend_video);
        // The listener is read at click time, so setVideoListener may come after construction. The
        // video is loaded for position 26.
        videoView.setOnClickListener(v ->
                AdManager.getInstance().loadRewardVideo((Activity) getContext(), VIDEO_POSITION, videoListener));
        // The starting visibility follows the visibilities the layout gives the block and the
        // button.
        updateVisibility();
    }

    private void updateVisibility() {
        setVisibility(blockView.getVisibility() == VISIBLE || videoView.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void setReaderPresenter(ReaderPresenter presenter) {
        this.presenter = presenter;
    }

    public void setVideoListener(RewardVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public String getChapterId() {
        return chapterId;
    }

    public boolean hasBlockNeedShow() {
        // True once bindData has stored a non-empty list.
        return books != null && !books.isEmpty();
    }

    public boolean isBlockShowing() {
        return blockView.getVisibility() == VISIBLE;
    }

    /** Whether the reward video is offered. */
    public void setAdInfo(boolean hasAd) {
        videoView.setVisibility(hasAd ? VISIBLE : GONE);
        updateVisibility();
    }

    /** The height the recommendation block needs. */
    public int getMainViewHeight() {
        // Measures the block against the screen width with no height limit, so its height is known
        // before it is laid out or even shown.
        blockView.measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return blockView.getMeasuredHeight();
    }

    public void showBlock() {
        blockView.setVisibility(VISIBLE);
        updateVisibility();
    }

    public void dismissBlock() {
        blockView.setVisibility(GONE);
        updateVisibility();
    }

    public void bindData(List<BookSimpleBean> books, String vip, int pageNum, String bookName, String bookId,
                         String chapterId, CellRechargeBean cellRechargeBean) {
        this.books = books;
        this.chapterId = chapterId;
        List<String> names = new ArrayList<>();
        // books must not be null. An empty list leaves no names after the colon.
        for (BookSimpleBean book : books) {
            names.add("《" + book.bookName + "》");
        }
        // Example: book X with books A and B gives 读《X》的人还在读：《A》、《B》, followed by the offer's text
        // on a new line when there is an offer.
        booksView.setText("读《" + bookName + "》的人还在读：" + TextUtils.join("、", names)
                + (cellRechargeBean != null ? "\n" + cellRechargeBean.text : ""));
    }

    public void setNightMode(boolean night) {
        setBackgroundColor(night ? Color.DKGRAY : Color.WHITE);
    }

    public void requestBookInfo() {
        // setReaderPresenter must have been called first.
        presenter.requestExtraData();
    }

    public void setButtonStatus(boolean onShelf) {
        shelfView.setText(onShelf ? "已在书架" : "未在书架");
    }

    public void onResume() {
    }
}
