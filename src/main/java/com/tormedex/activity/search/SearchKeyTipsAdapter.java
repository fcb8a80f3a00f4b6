/*
 * Feeds a RecyclerView of search suggestion rows that mixes local books, suggested keywords and an
 * optional block of recommended books, and routes each row's tap to reading, a detail page or a
 * new search. setData and setUnfoldData store the data and fold state. getSourceCount then picks
 * one of five layout modes (0 to 4), stores it in currentDataMode and returns a row count.
 * onBindViewHolder uses that mode to map a position onto the right list. The recommended block is
 * appended after the source rows and is rebuilt only inside setData, so setBookDetailInfoResBeans
 * must be called before setData for it to appear; rows opened by book id are loaded off the main
 * thread by skipToReader before the reader starts.
 */
package com.tormedex.activity.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dianzhong.ssyd.R;
import com.tormedex.AbsLoadActivity;
import com.tormedex.activity.audio.AudioActivity;
import com.tormedex.activity.detail.BookDetailActivity;
import com.tormedex.activity.reader.ReaderUtils;
import com.tormedex.bean.AutoSearchLenovoBeanInfo;
import com.tormedex.bean.BookDetailInfoResBean;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.view.search.SearchKeysView;
import com.iss.app.IssActivity;
import com.iss.bean.BaseBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.ChannelInfo;
import utils.BookDbHelper;
import utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import reader.ReadResult;
import reader.ReaderDataManager;

import stats.StatisticsManager;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import presenter.SearchPresenter;

import io.reactivex.disposables.Disposable;

import toast.ToastUtils;

/**
 * Every row is bound from shared adapter fields (highKey, expendStatus, bookNum, showViewLine and
 * the presenter), so changing one of them affects every row bound afterward.
 */
public class SearchKeyTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SearchKeysBeanInfo mSearchKeys;
    private SearchPresenter mSearchPresenter;


    /**
     * Holds the layout mode chosen by the last getSourceCount call; -10 matches no branch in
     * onBindViewHolder, so no row is bound until a count has been taken.
     */
    private int currentDataMode = -10;
    private String highKey = "";
    /**
     * Fold state; while it is true and more books exist, the shorter getTwoLocalBooks list is
     * shown instead of getLocalBooks (mode 3 instead of mode 0).
     */
    private boolean expendStatus = true;
    /**
     * Local book total taken in setData and passed to every row's bind call, whichever book list
     * the current mode shows.
     */
    private int bookNum = 0;
    private String title;
    private List<BookDetailInfoResBean> detailInfoResBeans;
    /**
     * A title entry followed by up to three recommended books, placed after all source rows.
     */
    private List<SearchSystemRecBean> recList = new ArrayList<>();
    /**
     * One flag for the whole adapter, written during binding and read by the holder: recommended
     * rows set it true when they follow local rows or keywords, and false when they are the only
     * rows (mode 4). Rows that don't set it use whatever value the last bind left.
     */
    private boolean showViewLine = true;

    /**
     * Shuffles the stored list in place and keeps its first three entries, so each setData call
     * can show a different random pick. With five beans, recList becomes the title entry plus
     * three of them; with an empty list it holds only the title entry, which still counts as a
     * recommended block.
     */
    private void buildSearchSystemRecBeans() {
        Collections.shuffle(detailInfoResBeans);
        // Cleared first so repeated setData calls don't stack entries.
        recList.clear();
        recList.add(new SearchSystemRecBean(1, title, null));
        if (detailInfoResBeans.size() > 0) {
            recList.add(new SearchSystemRecBean(2, "", detailInfoResBeans.get(0)));
        }

        if (detailInfoResBeans.size() > 1) {
            recList.add(new SearchSystemRecBean(2, "", detailInfoResBeans.get(1)));
        }
        if (detailInfoResBeans.size() > 2) {
            recList.add(new SearchSystemRecBean(2, "", detailInfoResBeans.get(2)));
        }
    }

    /**
     * Drops the search result and highlight but keeps recList, so getItemCount then reports only
     * recList's size, while onBindViewHolder binds nothing as long as mSearchKeys is null.
     */
    public void clearData() {
        mSearchKeys = null;
        highKey = "";
        notifyDataSetChanged();
    }


    /**
     * Rebuilds the recommended block only when setBookDetailInfoResBeans has supplied a list, then
     * stores the new result; searchKeysBeanInfo must be non-null because its local book list is
     * read at once for bookNum.
     */
    public void setData(SearchKeysBeanInfo searchKeysBeanInfo, String highKey, boolean expendStatus) {
        if (detailInfoResBeans != null) {
            buildSearchSystemRecBeans();
        }
        this.expendStatus = expendStatus;
        this.highKey = highKey;
        this.mSearchKeys = searchKeysBeanInfo;
        bookNum = this.mSearchKeys.getLocalBooks().size();
        notifyDataSetChanged();
    }

    public void setSearchPresenter(SearchPresenter searchPresenter) {
        this.mSearchPresenter = searchPresenter;
    }

    private boolean containSysRecBooks() {
        return recList != null && recList.size() > 0;
    }

    /**
     * Source rows come first and the recommended rows follow; for example, 2 local books, 3
     * keywords and a recList of 4 give 9 rows, with positions 5 to 8 mapping to recList.
     */
    @Override
    public int getItemCount() {
        if (containSysRecBooks()) {
            return getSourceCount() + recList.size();
        }
        return getSourceCount();
    }

    /**
     * Also records the chosen mode in currentDataMode as a side effect, which onBindViewHolder
     * depends on. The modes are 4 when nothing was found (0 source rows), 3 when expanded with
     * keywords and more books, 0 for keywords and books, 1 for books only and 2 for keywords only.
     * The checks run in that order, so mode 3 wins over mode 0 only while expendStatus is true.
     */
    private int getSourceCount() {
        if (mSearchKeys != null) {
            if (!mSearchKeys.isExistBooks() && !mSearchKeys.isExistKeys()) {
                currentDataMode = 4;
                return 0;
            }
            if (expendStatus) {
                if (mSearchKeys.isExistKeys() && mSearchKeys.isExistMoreBooks()) {
                    currentDataMode = 3;
                    // Example: a getTwoLocalBooks list of size 2 and 5 keywords give 7 source
                    // rows, with the books first.
                    return mSearchKeys.getTwoLocalBooks().size() + mSearchKeys.getSearchKeys().size();
                } else if (mSearchKeys.isExistKeys() && mSearchKeys.isExistBooks()) {
                    currentDataMode = 0;
                    return mSearchKeys.getLocalBooks().size() + mSearchKeys.getSearchKeys().size();
                } else if (mSearchKeys.isExistBooks()) {
                    currentDataMode = 1;
                    return mSearchKeys.getLocalBooks().size();
                } else if (mSearchKeys.isExistKeys()) {
                    currentDataMode = 2;
                    return mSearchKeys.getSearchKeys().size();
                }

            } else {
                if (mSearchKeys.isExistKeys() && mSearchKeys.isExistBooks()) {
                    currentDataMode = 0;
                    return mSearchKeys.getLocalBooks().size() + mSearchKeys.getSearchKeys().size();
                } else if (mSearchKeys.isExistBooks()) {
                    currentDataMode = 1;
                    return mSearchKeys.getLocalBooks().size();
                } else if (mSearchKeys.isExistKeys()) {
                    currentDataMode = 2;
                    return mSearchKeys.getSearchKeys().size();
                }
            }

        }

        return 0;
    }

    /**
     * Calling getItemCount first refreshes currentDataMode from the current data, so the branch
     * below matches the count RecyclerView was given. Each branch offsets the position past the
     * earlier lists. For example, in mode 0 with 2 local books and 3 keywords, position 6 gives
     * recList index 6 - 5 = 1, the first recommended book after the title entry.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseBean bookInfo = null;
        boolean islast = false;
        if (mSearchKeys != null && getItemCount() > 0) {
            if (currentDataMode == 0) {
                if (containSysRecBooks()) {
                    if (position < mSearchKeys.getLocalBooks().size()) {
                        bookInfo = mSearchKeys.getLocalBooks().get(position);
                        // islast marks only the final local book row, for example position 1 when
                        // there are two books; keyword and recommended rows never get it.
                        islast = position == (mSearchKeys.getLocalBooks().size() - 1);
                    } else if (position < mSearchKeys.getLocalBooks().size() + mSearchKeys.getSearchKeys().size()) {
                        bookInfo = mSearchKeys.getSearchKeys().get(position - mSearchKeys.getLocalBooks().size());
                        islast = false;
                    } else {
                        showViewLine = true;
                        bookInfo = recList.get(position - (mSearchKeys.getLocalBooks().size() + mSearchKeys.getSearchKeys().size()));
                        islast = false;
                    }
                } else {
                    if (position < mSearchKeys.getLocalBooks().size()) {
                        bookInfo = mSearchKeys.getLocalBooks().get(position);
                        islast = position == (mSearchKeys.getLocalBooks().size() - 1);
                    } else if (position < getItemCount()) {
                        bookInfo = mSearchKeys.getSearchKeys().get(position - mSearchKeys.getLocalBooks().size());
                        islast = false;
                    }
                }
            } else if (currentDataMode == 1) {
                if (containSysRecBooks()) {
                    if (position < mSearchKeys.getLocalBooks().size()) {
                        bookInfo = mSearchKeys.getLocalBooks().get(position);
                    } else {
                        showViewLine = true;
                        bookInfo = recList.get(position - mSearchKeys.getLocalBooks().size());
                    }
                } else {
                    // Without recommendations the mode 1 count equals the local book count, so the
                    // position indexes the list directly.
                    bookInfo = mSearchKeys.getLocalBooks().get(position);
                }

            } else if (currentDataMode == 2) {
                if (containSysRecBooks()) {
                    if (position < mSearchKeys.getSearchKeys().size()) {
                        bookInfo = mSearchKeys.getSearchKeys().get(position);
                    } else {
                        showViewLine = true;
                        bookInfo = recList.get(position - mSearchKeys.getSearchKeys().size());
                    }
                } else {
                    bookInfo = mSearchKeys.getSearchKeys().get(position);
                }

            } else if (currentDataMode == 4) {
                // In mode 4 every row comes from recList; the bound check skips positions beyond
                // it.
                if (recList != null && position < recList.size()) {
                    showViewLine = false;
                    bookInfo = recList.get(position);
                }
            } else if (currentDataMode == 3) {
                if (containSysRecBooks()) {
                    if (position < mSearchKeys.getTwoLocalBooks().size()) {
                        bookInfo = mSearchKeys.getTwoLocalBooks().get(position);
                        islast = position == (mSearchKeys.getTwoLocalBooks().size() - 1);
                    } else if (position < mSearchKeys.getTwoLocalBooks().size() + mSearchKeys.getSearchKeys().size()) {
                        bookInfo = mSearchKeys.getSearchKeys().get(position - mSearchKeys.getTwoLocalBooks().size());
                        islast = false;
                    } else {
                        showViewLine = true;
                        bookInfo = recList.get(position - (mSearchKeys.getTwoLocalBooks().size() + mSearchKeys.getSearchKeys().size()));
                        islast = false;
                    }
                } else {
                    if (position < mSearchKeys.getTwoLocalBooks().size()) {
                        bookInfo = mSearchKeys.getTwoLocalBooks().get(position);
                        islast = position == (mSearchKeys.getTwoLocalBooks().size() - 1);
                    } else if (position < getItemCount()) {
                        bookInfo = mSearchKeys.getSearchKeys().get(position - mSearchKeys.getTwoLocalBooks().size());
                        islast = false;
                    }
                }

            }

            // A position that matches no branch leaves bookInfo null, and the holder is not
            // rebound.
            if (bookInfo != null) {
                SearchKeyViewHolder searchKeyViewHolder = (SearchKeyViewHolder) holder;
                searchKeyViewHolder.bindData(highKey, bookInfo,
                        islast, position);
            }
        }
    }

    /**
     * There is one view type: each row is a new SearchKeysView, which the holder casts back, and
     * the cast in onBindViewHolder relies on this.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchKeysView searchKeysView = new SearchKeysView(parent.getContext());
        return new SearchKeyViewHolder(searchKeysView);

    }

    /**
     * Flipping the fold state changes which of modes 3 and 0 getSourceCount picks on the next
     * count.
     */
    public void setUnfoldData(boolean expendStatus) {
        this.expendStatus = expendStatus;
        notifyDataSetChanged();
    }

    /**
     * Only stores the list and title; recList is built from them on the next setData call.
     */
    public void setBookDetailInfoResBeans(List<BookDetailInfoResBean> bookDetailInfoResBeans, String title) {
        this.detailInfoResBeans = bookDetailInfoResBeans;
        this.title = title;
    }

    /**
     * Wraps one SearchKeysView; as an inner class it reads the adapter's shared state directly
     * while binding.
     */
    public class SearchKeyViewHolder extends RecyclerView.ViewHolder {
        private SearchKeysView searchKeysView;

        public SearchKeyViewHolder(View itemView) {
            super(itemView);
            this.searchKeysView = (SearchKeysView) itemView;

        }

        /**
         * The line flag and presenter are pushed into the view before bind, and the click
         * listeners are replaced on every bind so they capture this row's bean and position.
         */
        public void bindData(String highKey, BaseBean bookInfo, boolean islast, int position) {
            searchKeysView.setShowViewLine(showViewLine);
            searchKeysView.setSearchPresenter(mSearchPresenter);
            searchKeysView.bind(highKey, bookInfo, islast, expendStatus, bookNum, position);
            bindClick(bookInfo, position);

        }

        /**
         * A null bean leaves any earlier listener on the recycled view in place.
         */
        private void bindClick(BaseBean bookInfo, int position) {
            if (bookInfo == null) {
                return;
            }
            searchKeysView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    BookInfo book = null;
                    AutoSearchLenovoBeanInfo.AutoSearchLenovoBean seachNewSearchBean = null;
                    BookDetailInfoResBean bookDetailInfoResBean = null;
                    // Narrows the bean to one of three kinds, so only the matching variable is
                    // non-null. Each case below checks the one it handles, so a mode that doesn't
                    // match the bean does nothing but the tracking call.
                    if (bookInfo instanceof BookInfo) {
                        book = (BookInfo) bookInfo;
                    } else if (bookInfo instanceof AutoSearchLenovoBeanInfo.AutoSearchLenovoBean) {
                        seachNewSearchBean = (AutoSearchLenovoBeanInfo.AutoSearchLenovoBean) bookInfo;
                    } else if (bookInfo instanceof SearchSystemRecBean) {
                        bookDetailInfoResBean = ((SearchSystemRecBean) bookInfo).detailInfoResBean;
                    }
                    // The branch is chosen by the view's mode, read at click time, not by the
                    // bean's type.
                    switch (searchKeysView.mode) {
                        /**
                         * 单个本地书：点击-跳转阅读页
                         */
                        case 1:
                            //埋点--没有位置
                            if (book != null) {
                                // Stats event for opening a local book; no position is sent.
                                StatisticsManager.get().sendSimple("ssym", "qyd", book.bookname, null, null);
                                // Audio books open the audio player and others resume reading,
                                // which requires the row's context to be an AbsLoadActivity.
                                if (book.isSing()) {
                                    AudioActivity.launch(v.getContext(), book, false);
                                } else {
                                    ReaderUtils.continueReadBook((AbsLoadActivity) v.getContext(), book);
                                }
                            } else if (seachNewSearchBean != null && !TextUtils.isEmpty(
                                    seachNewSearchBean.book_id)) {
                                // Loads the book asynchronously and then opens the reader; the
                                // context must be an IssActivity. The event below carries "14",
                                // where the detail-page path in case 2 carries "3".
                                skipToReader((IssActivity) v.getContext(), seachNewSearchBean.book_id);
                                StatisticsManager.get()
                                        .sendEvent("ssym", "2", "lxcsssj", "联想词搜索书籍", "0",
                                                "sjss", highKey, "0", seachNewSearchBean.book_id,
                                                seachNewSearchBean.title, String.valueOf(position),
                                                "14", ChannelInfo.getChannel(),
                                                getLenovoSensorInfoMap(seachNewSearchBean));
                                StatisticsManager.get().sendSimple("ssym", "sjss",
                                        seachNewSearchBean.title,
                                        null, null);
                            }
                            break;
                        /**
                         * 更多查询出来的书：跳转详情页面
                         */
                        case 2:
                            //埋点
                            if (seachNewSearchBean != null && !TextUtils.isEmpty(
                                    seachNewSearchBean.book_id)) {
                                StatisticsManager.get()
                                        .sendEvent("ssym", "2", "lxcsssj", "联想词搜索书籍", "0",
                                                "sjss", highKey, "0", seachNewSearchBean.book_id,
                                                seachNewSearchBean.title, String.valueOf(position),
                                                "3", ChannelInfo.getChannel(),
                                                getLenovoSensorInfoMap(seachNewSearchBean));
                                StatisticsManager.get().sendSimple("ssym", "sjss",
                                        seachNewSearchBean.title,
                                        null, null);
                                BookDetailActivity.launch(
                                        v.getContext(),
                                        seachNewSearchBean.book_id,
                                        seachNewSearchBean.book_alia,
                                        "");
                            } else if (bookDetailInfoResBean != null && !TextUtils.isEmpty(bookDetailInfoResBean.bookId)) {
                                // Recommended books are logged under their own event key, with log
                                // fields taken from the detail bean.
                                StatisticsManager.get().sendEvent("ssym", "2", "lxctjsj", "联想词推荐书籍", "0",
                                        "sjss", highKey, "0", bookDetailInfoResBean.bookId,
                                        bookDetailInfoResBean.bookName, String.valueOf(position),
                                        "3", ChannelInfo.getChannel(),
                                        getBookDetailLogInfoMap(bookDetailInfoResBean));
                                StatisticsManager.get().sendSimple("ssym", "sjss",
                                        bookDetailInfoResBean.getBookName(), null, null);
                                // Opens the detail page with an explicit Intent that carries only
                                // the bookId extra, then calls IssActivity.showActivity with the
                                // same context.
                                Intent intent = new Intent(v.getContext(), BookDetailActivity.class);
                                intent.putExtra("bookId", bookDetailInfoResBean.bookId);
                                v.getContext().startActivity(intent);
                                IssActivity.showActivity(v.getContext());
                            }
                            break;
                        /**
                         * 本地书执行关键词：点击->跳转本地书结果页
                         */
                        case 3:
                            if (seachNewSearchBean != null && !TextUtils.isEmpty(
                                    seachNewSearchBean.title)) {
                                // A keyword with a type is recorded and searched directly through
                                // SearchActivity. Without a type only recordClick is called, with
                                // true as its last argument where case 4 passes false.
                                // mSearchPresenter must have been set through setSearchPresenter
                                // before any keyword row is clicked.
                                if (!TextUtils.isEmpty(seachNewSearchBean.type)) {
                                    //记录搜索词
                                    mSearchPresenter.recordSearch(seachNewSearchBean.title);
                                    SearchActivity.toSearch(searchKeysView.getContext(),
                                            seachNewSearchBean.title, seachNewSearchBean.type, true);
                                } else {
                                    //记录搜索词
                                    mSearchPresenter.recordClick(seachNewSearchBean.title, "lxss",
                                            seachNewSearchBean.type, true);
                                }
                            }

                            break;

                        /**
                         * 网络搜索关键词
                         */
                        case 4:
                            // Network keywords go only to recordClick, with false as the last
                            // argument.
                            if (seachNewSearchBean != null && !TextUtils.isEmpty(
                                    seachNewSearchBean.title)) {
                                //记录搜索词
                                mSearchPresenter.recordClick(seachNewSearchBean.title, "lxss",
                                        seachNewSearchBean.type, false);


                            }
                            break;
                        case 5:
                            break;
                        default:
                            break;

                    }
                    // Runs after every branch, including the empty ones, so each tap is tracked.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The divider may be absent; when it is present, tapping it toggles the fold state for
            // the whole list and refreshes it.
            if (searchKeysView.getDivideView() != null) {
                searchKeysView.getDivideView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SearchKeyTipsAdapter.this.setUnfoldData(!expendStatus);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


        }


    }

    /**
     * Checks connectivity first and returns with a toast when offline, before any dialog is shown.
     * Otherwise it shows a dialog, runs readBook on an io thread and handles the result on the
     * main thread.
     */
    private void skipToReader(final IssActivity activity, final String bookid) {


        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(R.string.net_work_notuse);
            return;
        }
        activity.showDialog();
        Observable.create(new ObservableOnSubscribe<ReadResult>() {
            @Override
            public void subscribe(ObservableEmitter<ReadResult> e) {
                // Exceptions from readBook are passed to onError, which also dismisses the dialog.
                // The emitter sends one value or one error and never completes, so onComplete
                // stays empty.
                try {
                    ReadResult readResult = ReaderDataManager.getInstance()
                            .readBook(activity, bookid, true);
                    e.onNext(readResult);
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReadResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.dissMissDialog();
                        ToastUtils.show(R.string.preload_load_fail);
                    }

                    @Override
                    public void onNext(ReadResult readResult) {
                        // The reader opens only when the read succeeds, catalog info exists and
                        // that catalog is found in the local database; it resumes at the stored
                        // currentPos. Each failure shows the same load-fail toast.
                        if (readResult != null && readResult.isSuccess()) {
                            CatelogInfo catelogInfo = readResult.catelogInfo;
                            if (catelogInfo != null) {
                                CatelogInfo storedCatelog = BookDbHelper.queryCatelog(activity,
                                        catelogInfo.bookid, catelogInfo.catelogid);
                                if (storedCatelog != null) {
                                    ReaderUtils.intoReader(activity, storedCatelog,
                                            storedCatelog.currentPos);
                                } else {
                                    ToastUtils.show(R.string.preload_load_fail);
                                }
                            } else {
                                ToastUtils.show(R.string.preload_load_fail);
                            }
                        } else {
                            ToastUtils.show(R.string.preload_load_fail);
                        }
                        // Placed after the branches so every outcome of onNext closes the dialog.
                        activity.dissMissDialog();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Copies the three tracking ids; a missing id is stored as a null value, which HashMap allows.
     */
    private HashMap<String, String> getLenovoSensorInfoMap(
            AutoSearchLenovoBeanInfo.AutoSearchLenovoBean seachNewSearchBean) {

        HashMap<String, String> tempMap = new HashMap<>();
        tempMap.put("logId",
                seachNewSearchBean.logId);
        tempMap.put("expId",
                seachNewSearchBean.expId);
        tempMap.put("strategyId",
                seachNewSearchBean.strategyId);
        return tempMap;
    }

    /**
     * Returns null for a null bean; its only caller passes a bean already checked to be non-null.
     */
    private HashMap<String, String> getBookDetailLogInfoMap(
            BookDetailInfoResBean bookDetailInfoResBean) {

        if (bookDetailInfoResBean == null) {
            return null;
        }
        HashMap<String, String> tempMap = new HashMap<>();
        tempMap.put("logId", bookDetailInfoResBean.logId);
        tempMap.put("expId", bookDetailInfoResBean.expId);
        tempMap.put("strategyId", bookDetailInfoResBean.strategyId);
        return tempMap;
    }
}
