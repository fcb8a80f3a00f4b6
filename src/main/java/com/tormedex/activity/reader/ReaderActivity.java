/*
 * Runs the book reading screen: a ReaderCore view draws pages, a ReaderPresenter holds book state,
 * and this activity connects them to text-to-speech, ads, banners, reward videos and recharge
 * overlays. Page events from the reader arrive through readerListener, which decides where ad
 * blocks go and forwards progress to the presenter. Speech goes through speakTtsSection and
 * ttsListener, which share sectionQueue as the list of sections handed to TtsManager. onCreate
 * builds the presenter; initView must create adReaderView before initData for the presenter to
 * receive it, and setListener needs the views that initView finds. pageNumb,
 * mPresenter.menuShowing and networkAvailable are state shared by several callbacks.
 */
package com.tormedex.activity.reader;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dianzhong.ssyd.R;
import com.dz.ad.AdManager;
import com.dz.ad.config.AdConfig;
import com.dz.ad.listener.AdListener;
import com.dz.ad.listener.BannerAdListener;
import com.dz.ad.view.ad.base.BannerAdView;
import com.dz.lib.bridge.declare.ad.listener.RewardVideoListener;
import com.dz.lib.utils.ALog;
import com.dz.lib.utils.DimenUtils;
import com.dz.tts.TtsListener;
import com.dz.tts.TtsManager;
import com.tormedex.bean.BookReadProgressBeanInfo;
import com.tormedex.bean.BookSimpleBean;
import com.tormedex.bean.CellRechargeBean;
import com.tormedex.bean.CellRechargeInfo;
import com.tormedex.bean.ChapterAwardVo;
import com.tormedex.bean.ChapterBusinessVideo;
import com.tormedex.bean.UserRuleBean;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.dialog.CustomDialogNew;
import com.tormedex.dialog.DialogCommonWithButton;
import com.tormedex.dialog.DialogRewardVideoClose;
import com.tormedex.event.EventBusUtils;
import com.tormedex.event.EventMessage;
import com.tormedex.model.UserGrow;
import com.tormedex.reader.model.DzFile;
import com.tormedex.service.HwttsNotificationUtils;
import com.tormedex.service.OrderRetainManager;
import com.tormedex.utils.H5ActivityManager;
import com.tormedex.view.ADReaderView;
import com.tormedex.view.UnlockChapterView;
import com.tormedex.view.reader.DialogTtsPluginInstall;
import com.tormedex.view.reader.ReaderCellView;
import com.tormedex.view.reader.ReaderCountDownTimerView;
import com.tormedex.view.reader.ReaderExcitation;
import com.tormedex.view.reader.ReaderNewPanel;
import com.tormedex.view.reader.ReaderRecommendView;
import com.tormedex.view.recharge.wlview.RechargeWlView;

import app.AppConfig;
import app.TeenagerModeManager;
import contract.ReaderView;
import core.ReaderCore;
import reader.ReaderDataManager;
import device.DeviceUtils;
import dialogs.AdCloseDialog;
import dialogs.UnlockListenDialog;
import listener.ReaderListener;
import model.BlockInfo;
import model.ItemSize;
import reader.ReaderSettings;
import model.TtsSection;
import presenter.ReaderPresenter;
import manager.RechargeManager;
import share.ShareUtils;
import stats.AdLogger;
import stats.StatisticsManager;
import stats.TtsLogger;
import task.DelayUtils;
import toast.ToastUtils;
import utils.BookDbHelper;
import utils.ChannelInfo;
import utils.DisplayUtils;
import utils.NetworkUtils;
import utils.ReadLogger;
import utils.ReaderCacheUtils;
import utils.ReaderFlags;
import utils.StatisticsUtils;
import utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 阅读器
 */
public class ReaderActivity extends AbsReaderActivity implements ReaderView {

    /**
     * tts插件安装后的返回
     */
    public static final int REQUEST_TTS_INSTALL = 1001;
    /**
     * Request code checked in onActivityResult: a returned "tts_result" string goes to the
     * presenter, otherwise TtsManager is restarted.
     */
    public static final int REQUEST_TTS_MORE = 1000;
    public static final String TAG = "ReaderActivity";
    /**
     * Exists only when reader ads were enabled at initView time, so every use below checks it for
     * null first.
     */
    private ADReaderView adReaderView;
    private ReaderPresenter mPresenter;
    private ReaderCore dzReader;
    private ReaderExcitation excitationView;
    private AdCloseDialog mAdClose;
    private RechargeWlView rechargeWlView;
    private FrameLayout layout_root;
    private ReaderCellView readerCellView;
    private ReaderRecommendView recommendView;
    private ReaderNewPanel readerNewPanel;
    /**
     * Sections handed to the speech engine, oldest first: the head is the section playing now and
     * the tail is the last one sent for synthesis. speakTtsSection appends; onPlayFinish and
     * onError remove the head.
     */
    public LinkedList<TtsSection> sectionQueue = new LinkedList<>();
    /**
     * Running count of pages laid out since the activity started or since the last finished reward
     * video reset it to 0; onLayoutPage places an ad when it is a multiple of adPageInterval + 1.
     */
    private long pageNumb;
    /**
     * Compared with the time in onDestroy to decide whether the read record is saved.
     */
    private long onPauseTime;//onpause方法执行的时间
    private UnlockChapterView unlockChapterView;
    private BannerAdView bannerView;
    private DialogRewardVideoClose videoCloseDialog;

    /**
     * Speech engine callbacks. UI work is posted with runOnUiThread, and the play callbacks wait
     * for that work to finish before returning.
     */
    private TtsListener ttsListener = new TtsListener() {

        @Override
        public void onError(final String taskId, int errorCode, String errorMessage, String avatar) {
            super.onError(taskId, errorCode, errorMessage, avatar);
            dissMissDialog();//先隐藏所有弹窗
            TtsLogger.logError(taskId, errorCode, errorMessage, avatar);
            // Removes the section that failed. If nothing was queued, there is nothing to retry
            // and reading simply ends.
            final TtsSection section = sectionQueue.poll();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (section == null) {
                        showMessage("语音朗读结束");
                        mPresenter.stopTts(5);
                        return;
                    }
                    // Retry dialog: cancel stops speech, confirm replays the failed section as a
                    // new list, which stops the engine and clears the queue first.
                    DialogCommonWithButton dialog = new DialogCommonWithButton(ReaderActivity.this, 14);
                    dialog.setType(1);
                    dialog.setTitle("温馨提示");
                    dialog.setContent("因网络不稳定，导致语音朗读中断，请点击重试开启");
                    dialog.setConfirmTxt("继续朗读");
                    dialog.setCheckListener(new CustomDialogNew.CheckListener() {
                        @Override
                        public void clickCancel() {
                            mPresenter.stopTts(6);
                        }

                        @Override
                        public void clickConfirm() {
                            showDialogByType(2);
                            speakTtsSection(section, true, false);
                        }
                    });
                    dialog.show();
                }
            });
        }

        @Override
        public void onPlayFinish(final String taskId) {
            super.onPlayFinish(taskId);
            StatisticsManager.getInstance().resetErrorCount();
            // The latch keeps this callback from returning until the UI thread has updated the
            // queue and the reader highlight, so the engine does not move on before the next
            // section is queued.
            final CountDownLatch latch = new CountDownLatch(1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (taskId == null) {
                        showTtsEnd(5);
                    } else {
                        // After the head is removed, work is needed only if the queue is empty.
                        // With [A, B] queued, finishing A leaves [B], which was already sent by
                        // onSynthesizeSuccess. With only [A], the queue becomes empty, so A is
                        // marked fully read and the section after A is spoken with isAuto set, or
                        // reading ends when there is none.
                        TtsSection section = sectionQueue.poll();
                        if (sectionQueue.isEmpty()) {
                            if (section != null) {
                                String currentPageText = section.getContent();
                                if (currentPageText != null && mPresenter.isTtsActive()) {
                                    dzReader.setCurrentTtsSection(section);
                                    // Moves progress to the last character index, so a
                                    // 120-character section ends at 119.
                                    dzReader.setTtsProgress(currentPageText.length() - 1);
                                }
                                TtsSection nextSection = getReader().getNextTtsSection(section);
                                speakTtsSection(nextSection, false, true);
                            } else {
                                showTtsEnd(5);
                            }
                        }
                    }
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPlayStart(final String taskId) {
            super.onPlayStart(taskId);
            // With no listening time left, playback is paused and the unlock dialog is shown; the
            // highlight update below is skipped.
            if (!mPresenter.hasTtsTime()) {
                showUnlockTtsDialog();
                mPresenter.pauseReading();
                return;
            }

            StatisticsManager.getInstance().resetErrorCount();
            dissMissDialog();
            final CountDownLatch latch = new CountDownLatch(1);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The head of the queue is the section that just began, so its highlight
                    // starts at position 1.
                    TtsSection section = sectionQueue.peek();
                    if (mPresenter.isTtsActive()) {
                        dzReader.setCurrentTtsSection(section);
                        dzReader.setTtsProgress(1);
                    }
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Runs only after the latch is released, once the reader shows the new section.
            HwttsNotificationUtils.getInstance().notifyPlaying();
        }

        @Override
        public void onSynthesizeEmpty(String taskId, String avatar, int errorCode, String message) {
            super.onSynthesizeEmpty(taskId, avatar, errorCode, message);
            TtsLogger.logSynthesizeEmpty(taskId, errorCode, message, avatar);
        }

        @Override
        public void onSynthesizeError(String taskId, String avatar, int errorCode, String messages) {
            super.onSynthesizeError(taskId, avatar, errorCode, messages);
            TtsLogger.logSynthesizeError(taskId, errorCode, messages);
        }

        @Override
        public void onSynthesizeRetry(int code, int type, String taskId) {
            super.onSynthesizeRetry(code, type, taskId);
            TtsLogger.logSynthesizeRetry(code, taskId);
        }

        @Override
        public void onSynthesizeSuccess(String taskId) {
            super.onSynthesizeSuccess(taskId);
            try {
                TtsSection section = sectionQueue.getLast();
                if (section != null) {
                    section = getReader().getNextTtsSection(section);
                    speakTtsSection(section, false, false);
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * Callbacks from ReaderCore for document paging, layout blocks and page turns, forwarded to
     * the presenter and to the ad views.
     */
    private ReaderListener readerListener = new ReaderListener() {

        public boolean lastPageShowAd = false;

        @Override
        public BlockInfo getChapterEndBlockInfo(DzFile dfi) {
            if (ReaderUtils.isPrevContent(getDocument())) {
                return null;
            }
            BlockInfo blockInfo = new BlockInfo();
            blockInfo.height = -1;
            blockInfo.id = dfi.chapterId;
            return blockInfo;
        }

        @Override
        public BlockInfo getChapterTopBlockInfo(DzFile dfi) {
            return null;
        }

        // Returns text unchanged whatever the type.
        @Override
        public String convert(String data, int type) {
            return data;
        }

        @Override
        public DzFile getNextDocInfo() {
            ALog.logInfo("ReaderActivity:getNextDocInfo");
            return mPresenter.getNextDocument();
        }

        @Override
        public DzFile getPreDocInfo() {
            ALog.printMessage("ReaderActivity:getPreDocInfo");
            return mPresenter.getPreviousDocument();
        }

        @Override
        public String decryptFile(DzFile dfi) {
            // Returns null for every document.
            return null;
        }

        @Override
        public void onBookStart() {
            ALog.logInfo("ReaderActivity:onBookStart");
            mPresenter.onBookStart();
        }

        @Override
        public void onBookEnd() {
            ALog.logInfo("ReaderActivity:onBookEnd");
            mPresenter.onBookEnd();
        }

        @Override
        public void onSizeException(int oldHeight, int newHeight) {
            // Logs the old and new heights as strings under one statistics event.
            HashMap<String, String> map = new HashMap<>();
            map.put("oldH", "" + oldHeight);
            map.put("newH", "" + newHeight);
            StatisticsManager.getInstance().logEvent("ydq_size_exception", map, null);
        }

        @Override
        public void onImageAreaClick(String bookId, RectF rectf) {
        }

        @Override
        public void onMenuAreaClick() {
            showMenuPanel();
        }

        @Override
        public void onError() {
        }

        @Override
        public void onTtsSectionReset(TtsSection ttsSection) {
            // Restarts speech from the reset section only while speech is active, so moving the
            // page while speech is off does not start it.
            if (mPresenter == null || !mPresenter.isTtsActive()) {
                return;
            }
            mPresenter.startTts(null, ttsSection);
        }

        @Override
        public void onOpenBook(final int pageIndex, int totalPages, final boolean isAdFullPage, final int line) {
            ALog.logInfo("ReaderActivity:onOpenBook pageIndex--" + pageIndex + " totalPages-->" + totalPages);
            // The body touches views, so it is posted to the UI thread and dropped if the activity
            // is already finishing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ReaderActivity.this.isFinishing()) {
                        return;
                    }
                    // The book-start ad and the banner do not load together here; the ad's dismiss
                    // listener loads the banner later.
                    if (needShowBookStartAd(pageIndex)) {
                        showBookStartAd();
                    } else {
                        loadBanner();
                    }
                    readerNewPanel.onBookOpened();
                    mPresenter.onBookOpened(line);
                    checkTeenagerMode();
                    unlockChapterView.update(ReaderUtils.isPrevContent(getDocument()), mPresenter.getBookId());
                }
            });
        }

        @Override
        public boolean onPopClick(DzFile document, String bookId, String chapterId, long start, long end,
                                  int contentLength) {
            return mPresenter.handlePopClick(document, bookId, chapterId, start, end, contentLength);
        }

        @Override
        public BlockInfo onLayoutPage(DzFile dzFile, RectF bounds, int pageIndex) {
            try {
                ALog.logInfo("ReaderActivity:onLayoutPage  pageIndex=" + pageIndex);
                if (ReaderFlags.isAdFree()) {
                    return null;
                }
                mPresenter.onPageLayout();
                BlockInfo blockInfo;
                pageNumb++;
                // The first page of a chapter never gets an ad: if pageNumb would land on a
                // multiple there, it is stepped back, so the next page takes the slot. Count 3,
                // chapter page 0 makes 4, back to 3; the next page makes 4 again and gets the ad.
                if (AdConfig.adPageInterval > 0 && pageIndex == 0 && pageNumb % (AdConfig.adPageInterval + 1) == 0) {
                    pageNumb--;//第一页不算广告页数
                }
                ALog.logInfo("ReaderActivity:onLayoutPage  pageNumb=" + pageNumb);
                // When any of these checks fails on a counted multiple, that slot is skipped, not
                // moved to the next page.
                if (adReaderView != null && mPresenter.canShowAdInFile(dzFile) && AdConfig.isReaderAdEnabled()
                        && AdConfig.adPageInterval > 0 && (pageNumb % (AdConfig.adPageInterval + 1) == 0)) {

                    // Records which page of the chapter carries the ad, for the lookahead in
                    // onTurnNextPage.
                    mPresenter.recordAdPage(dzFile.chapterId, pageIndex);

                    // A full-page ad starts at the top of the bounds with height -1, as the
                    // chapter-end block does.
                    if (AdConfig.fullPageAd) { //全屏
                        adReaderView.setFullPage(true);
                        blockInfo = new BlockInfo();
                        blockInfo.id = ADReaderView.class.getSimpleName();
                        blockInfo.height = -1;
                        blockInfo.top = (int) bounds.top;
                        ALog.logWithTag("onLayoutPage", "blockTop:" + blockInfo.top + "blockHeight:" + adReaderView.getAdBlockHeight());
                        return blockInfo;
                    } else { //不是全屏
                        adReaderView.setFullPage(false);
                        blockInfo = new BlockInfo();
                        double percent = AdConfig.getAdPositionPercent();
                        // Inline ad top is the free height above the ad times the position
                        // percent: bounds 100 to 1900, ad height 600 and percent 0.5 give (1900 -
                        // 600 - 100) * 0.5 = 600.
                        blockInfo.top = (int) ((bounds.bottom - adReaderView.getAdBlockHeight() - bounds.top) * percent);
                        ALog.logWithTag("onLayoutPage", "blockTop:" + blockInfo.top + "blockHeight:" + adReaderView.getAdBlockHeight());
                        blockInfo.height = adReaderView.getAdBlockHeight();
                        blockInfo.id = ADReaderView.class.getSimpleName();
                        return blockInfo;
                    }
                }
            } catch (Exception e) {
                // Any exception leaves the page without an ad block.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onTurnNextPage(int pageIndex, int pageCount, boolean showAd) {
            ALog.logInfo("AdReaderView:onTurnNextPage chapterId:" + mPresenter.getChapterId() + " pageIndex=" + pageIndex + " showAd:" + showAd);
            mPresenter.saveProgress();
            mPresenter.onPageTurned(pageIndex, pageCount);
            // The empty branch covers the cases that need no load: no ad view, the new page is
            // itself the ad, ads not allowed, or an ad already loaded.
            if (adReaderView == null || showAd || !mPresenter.isAdAllowed() || adReaderView.isLoaded()) {

            } else {
                String bookId = mPresenter.getBookId();
                String chapterId = mPresenter.getChapterId();
                ReaderPresenter.AdPageInfo adPageInfo = mPresenter.getAdPageInfo(chapterId);
                // Preloads when the next recorded ad page is at most two pages away: at page 5 an
                // ad on page 7 loads now, an ad on page 8 waits. With no record for the chapter
                // the ad loads at once; with no next ad page nothing loads.
                if (adPageInfo != null) {
                    ALog.logInfo("AdReaderView:onTurnNextPage adPageInfo:" + adPageInfo.toString());
                    Integer nextIndex = adPageInfo.getNextAdPageIndex(pageIndex);
                    ALog.logInfo("AdReaderView:onTurnNextPage nextAdPageIndex=" + nextIndex);
                    if (nextIndex != null) {
                        if (nextIndex - pageIndex <= 2) { //差2页加载广告
                            adReaderView.loadAd(bookId, chapterId);
                        }
                    }
                } else {
                    adReaderView.loadAd(bookId, chapterId);
                }
            }

            // The ad view is told of the turn, and the banner is refreshed, only when the new page
            // is not the ad page.
            if (!showAd && adReaderView != null) {
                adReaderView.onTurnPage();
            }

            if (!showAd) {
                loadBanner();
            }
        }

        @Override
        public void onTurnPrePage(int pageIndex, int pageCount, boolean showAd) {
            ALog.logInfo("ReaderActivity:onTurnPrePage pageIndex=" + pageIndex + " showAd:" + showAd);
            mPresenter.saveProgress();
            if (adReaderView == null || showAd || !mPresenter.isAdAllowed() || adReaderView.isLoaded()) {

            } else {
                String bookId = mPresenter.getBookId();
                String chapterId = mPresenter.getChapterId();
                adReaderView.loadAd(bookId, chapterId);
            }

            if (!showAd && adReaderView != null) {
                adReaderView.onTurnPage();
            }

            if (!showAd) {
                loadBanner();
            }
        }

        private boolean needShowBookStartAd(int pageIndex) {
            // All conditions must hold: first page, switch on, an ad available for the position,
            // not yet shown for this book, ads allowed and not ad-free.
            return pageIndex == 0 &&
                    AdConfig.bookStartAdSwitch == 1 &&
                    AdManager.getInstance().isAdAvailableByPosition(BookOpenAdView.AD_POSITION) &&
                    UserManager.getInstance().getBookStartAdFlag(mPresenter.getBookId()) != 1 &&
                    mPresenter.isAdAllowed() &&
                    !ReaderFlags.isAdFree();
        }

        private void showBookStartAd() {
            BookOpenAdView bookOpenAdView = new BookOpenAdView(getContext());
            bookOpenAdView.setAdListener(adReaderListener);
            final View decorView = ReaderActivity.this.getWindow().getDecorView();
            // The overlay is added only when the decor view is a FrameLayout, but the per-book
            // flag is set either way, so the ad is tried at most once per book.
            if (decorView != null && decorView instanceof FrameLayout) {
                ((FrameLayout) decorView).addView(bookOpenAdView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                bookOpenAdView.bindData(mPresenter.getBookInfo(), getDocument().chapterId);
                bookOpenAdView.setOnDismissListener(new BookOpenAdView.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        loadBanner();
                    }
                });
            }

            // Setting the flag to 1 makes needShowBookStartAd false for this book from now on.
            UserManager.getInstance().setBookStartAdFlag(mPresenter.getBookId(), 1);
        }


        private void checkTeenagerMode() {
            TeenagerModeManager.getInstance().check(ReaderActivity.this);
            checkTeenagerAntiAddiction();
        }

        @Override
        public boolean getShareSupport() {
            return ShareUtils.isShareSupported(getContext());
        }

        @Override
        public void onBlockViewShow(View view, BlockInfo blockInfo, DzFile dzFile) {
            ALog.logWithTag(TAG, ":onBlockViewShow blockInfo.type:" + blockInfo.type + " blockInfoId:" + blockInfo.id + " chapterName:" +
                    dzFile.chapterName);
            if (blockInfo.type == 2 && view != null && recommendView != null) {
                ALog.logWithTag(TAG, ":onBlockViewShow recommendView chapterId:" + recommendView.getChapterId() + "dzFileChapterId:" +
                        dzFile.chapterId);
                boolean show = recommendView.hasBlockNeedShow();
                ALog.logWithTag(TAG, ":onBlockViewShow hasBlockNeedShow :" + show);
                if (show && TextUtils.equals(recommendView.getChapterId(), dzFile.chapterId)) {
                    ALog.logWithTag(TAG, ":onBlockViewShow recommendView show0:" + recommendView.isBlockShowing());
                    recommendView.setAdInfo(false);
                    if (blockInfo.height >= recommendView.getMainViewHeight()) {//有空间才显示
                        ALog.logWithTag(TAG, ":onBlockViewShow recommendView show");
                        recommendView.showBlock();
                    } else {
                        recommendView.dismissBlock();
                        ALog.logWithTag(TAG, ":onBlockViewShow recommendView dismiss 空间不够");
                    }
                } else {
                    ALog.logWithTag(TAG, ":onBlockViewShow recommendView dismiss 不该显示");
                    recommendView.dismissBlock();
                    recommendView.setAdInfo(mPresenter.isAdAllowed());
                }
            }

            // Ad blocks are recognised by the id set in onLayoutPage, the ad view's simple class
            // name. A missing ad is loaded when the block appears, then the view is told it is on
            // screen.
            if (adReaderView != null && ADReaderView.class.getSimpleName().equals(blockInfo.id)) {
                if (mPresenter.isAdAllowed() && !adReaderView.isLoaded()) {
                    String bookId = mPresenter.getBookId();
                    String chapterId = mPresenter.getChapterId();
                    adReaderView.loadAd(bookId, chapterId);
                    ALog.logInfo("AdReaderView:onBlockViewShow openNewPage");
                }
                adReaderView.onShow();//显示回调

            }
        }
    };
    /**
     * Last known network state. onAvailable refreshes data only when this was false, so a second
     * network appearing while online does not refresh again.
     */
    private boolean networkAvailable;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ReaderCountDownTimerView countDownTimerView;

    public void setChapterCenterRecommendInfo(ArrayList<BookSimpleBean> books, int pageNum, int pageNums) {}

    @Override
    public void setChapterEndRecommendInfo(String cid, int pageNum, List<BookSimpleBean> books,
                                           String vip, CellRechargeBean cellRechargeBean, boolean draw) {
        ALog.logWithTag(TAG, "setChapterEndRecommendInfo:" + cid + " currentCid:" + mPresenter.getChapterId());
        if (!TextUtils.equals(cid, mPresenter.getChapterId())) {
            return;
        }

        if (TextUtils.equals(recommendView.getChapterId(), cid)) {
            return;
        }

        if (!TextUtils.isEmpty(cid)) {
            recommendView.setTag(cid);
        }

        ALog.logWithTag(TAG, "setChapterEndRecommendInfo:bindData");

        recommendView.bindData(books, vip, pageNum, mPresenter.getBookName(), mPresenter.getBookId(),
                mPresenter.getChapterId(), cellRechargeBean);
        // Redraws without the flag only when the caller asks, so the new block appears on the page
        // already on screen.
        if (draw) {
            dzReader.reDraw(false);
        }
    }

    /**
     * Pushes the current night-mode setting to each ad, banner, recommend and unlock view that
     * exists; call after the reading theme changes.
     */
    public void applyAdViewColorStyle() {
        if (recommendView != null) {
            recommendView.setNightMode(ReaderSettings.getInstance(this).isNightMode());
        }
        if (adReaderView != null) {
            adReaderView.applyNightMode(ReaderSettings.getInstance(this).isNightMode());
        }
        if (bannerView != null) {
            bannerView.setNightStyle(ReaderSettings.getInstance(this).isNightMode());
        }
        if (unlockChapterView != null) {
            unlockChapterView.setNightStyle(ReaderSettings.getInstance(AppConfig.getContext()).isNightMode());
        }
        if (readerNewPanel != null) {
            readerNewPanel.refreshStyle();
        }
    }

    public void applyFullscreenReader(int mode) {
        // The second argument is true in day mode and false in night mode.
        applyFullscreen(mode, !ReaderSettings.getInstance(this).isNightMode());
    }

    @Override
    public DzFile getDocument() {
        try {
            return dzReader.getDocument();
        } catch (Exception e) {
            ALog.printException(e);
        }
        return null;
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);
        if (10017 == eventMessage.getRequestCode()) {
            readerCellView.setCellVisibility(View.GONE);
            updateLimitFreeStatusIfNeed();
        } else if (10018 == eventMessage.getRequestCode()) {
            setFullscreen();
        } else if (410013 == eventMessage.getRequestCode()) {
            if (getPresenter() == null) {
                return;
            }
            Bundle bundle = eventMessage.getBundle();
            String oprType = "";
            if (bundle != null) {
                oprType = bundle.getString("oprType", "");
            }
            getPresenter().reloadBook(oprType);
        } else if (410016 == eventMessage.getRequestCode()) {
            if (recommendView != null) {
                recommendView.requestBookInfo();
            }
        } else if (10019 == eventMessage.getRequestCode()) {
            mPresenter.onBookEnd();
        } else if (eventMessage.getRequestCode() == 81111119) {
            checkRechargeDialog();
        } else if (eventMessage.getRequestCode() == 81111120) {
            hideRechargeDialog();
        } else if (eventMessage.getRequestCode() == 410025) {
            mPresenter.refreshData();
        } else if (eventMessage.getRequestCode() == 500048) {
            // Status 0 closes the menu if it is open and resumes reading; any other status pauses
            // reading.
            int status = eventMessage.getBundle().getInt("status", 0);
            if (mPresenter != null) {
                if (status == 0) {//展示原始状态
                    if (mPresenter.menuShowing) {
                        mPresenter.menuShowing = false;
                        readerNewPanel.hide(false);
                    }
                    mPresenter.resumeReading();
                } else {//隐藏所有状态
                    mPresenter.pauseReading();
                }
            }
        } else if (eventMessage.getRequestCode() == 81111136) {
            // Jumps to another chapter only if the event names the open book, a different chapter,
            // and that chapter is in the local catalog; otherwise nothing happens.
            Bundle bundle = eventMessage.getBundle();
            if (bundle != null) {
                String bookId = bundle.getString("booId");
                String chapterId = bundle.getString("chapterId");
                DzFile file = getDocument();
                if (file != null && TextUtils.equals(bookId, file.bookId)
                        && !TextUtils.equals(file.chapterId, chapterId)) {
                    CatelogInfo catelogInfo = BookDbHelper.findCatalog(getContext(), bookId, chapterId);
                    if (catelogInfo != null) {
                        turnChapter(catelogInfo, true, "12");
                    }
                }
            }
        }
    }

    @Override
    public void backLastBookWithAnimation() {
        final ImageView animImage = getImageWithScreenShot();

        TranslateAnimation animation = new TranslateAnimation(0, DisplayUtils.getScreenWidth(this), 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layout_root.removeView(animImage);
                mPresenter.backToLastBook();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animImage.startAnimation(animation);
    }

    @Override
    public void startNextBookAnimation() {
        final ImageView animImage = getImageWithScreenShot();

        TranslateAnimation animation = new TranslateAnimation(0, -DisplayUtils.getScreenWidth(this), 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layout_root.removeView(animImage);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animImage.startAnimation(animation);
    }

    /**
     * Builds a full-size ImageView holding a snapshot of layout_root and adds it on top. On an
     * exception the image is still returned, possibly empty and not added.
     */
    private ImageView getImageWithScreenShot() {
        ImageView image = new ImageView(this);
        try {
            image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageBitmap(loadBitmapFromView(layout_root));

            layout_root.addView(image);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return image;
    }

    /**
     * Draws the view at its current size into an ARGB_4444 bitmap, which uses two bytes per pixel.
     */
    private Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPresenter != null) {
            DzFile document = mPresenter.saveProgress();
            if (document != null) {
                outState.putParcelable("saveDoc", document);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderSettings.getInstance(getContext()).setLayoutMode(5);
        // A saved document replaces the "docInfo" extra, so parseIntent in initData opens the
        // saved position, not the one from the launch intent.
        if (savedInstanceState != null) {
            DzFile saveDoc = savedInstanceState.getParcelable("saveDoc");
            if (saveDoc != null) {
                if (getIntent() != null) {
                    getIntent().putExtra("docInfo", saveDoc);
                }
            }
        }
        applyFullscreenReader(0);
        // The presenter is created before setContentView so views built during layout can already
        // be given it.
        mPresenter = new ReaderPresenter(this);
        setContentView(R.layout.ac_reader);
        getWindow().setBackgroundDrawable(null);
        UserGrow.onAction(UserGrow.EnumUserGrowAction.ENTRY, "");//用户成长体系_行为:进入阅读页
        checkRule();

        // Notifies another screen by tag with request code 10012 and no bundle.
        EventBusUtils.sendMessage(10012, "Main2Activity", null);
    }

    @Override
    public boolean isTargetPage() {
        return true;
    }

    @Override
    public boolean isCustomPv() {
        return true;
    }

    @Override
    public void initData() {
        mPresenter.init();
        if (adReaderView != null) {
            mPresenter.setAdReaderView(adReaderView);
        }
        Intent intent = getIntent();
        updateTurnStatus();
        if (!mPresenter.parseIntent(intent)) {
            finish();
            return;
        }
        mPresenter.loadData();
        mPresenter.refreshShelfState();
        applyAdViewColorStyle();
        mPresenter.initConfig();

        checkRechargeDialog();
        // The first-open step runs once per install state: the flag is set right after it.
        if (!UserManager.getInstance().isFirstOpenDone()) {
            mPresenter.onFirstOpen();
            UserManager.getInstance().setFirstOpenDone(true);
        }

        mPresenter.requestExtraData();
        showExcitationView();
        registerNetWork();

        UserManager.getInstance().setNotifyTag("");
    }

    @Override
    public void initView() {
        rechargeWlView = findViewById(R.id.wlview);
        if (rechargeWlView != null) {
            rechargeWlView.setMark_location(1);
            rechargeWlView.setLogContent("ydq", "阅读器");
        }
        recommendView = new ReaderRecommendView(this);
        recommendView.setReaderPresenter(mPresenter);
        layout_root = findViewById(R.id.layout_root);
        dzReader = findViewById(R.id.dzReader);
        dzReader.setChapterEndBlockView(recommendView);
        readerNewPanel = findViewById(R.id.readerNewPanel);
        unlockChapterView = findViewById(R.id.unlockChapterView);
        readerNewPanel.setTtsSupport(TtsManager.getInstance().isSupport());
        readerCellView = findViewById(R.id.readerCellView);
        bannerView = findViewById(R.id.bannerView);
        excitationView = findViewById(R.id.excitation);
        countDownTimerView = findViewById(R.id.countDownTimerView);


        if (AdConfig.isReaderAdEnabled()) {
            adReaderView = new ADReaderView(this);
            adReaderView.setAdListener(adReaderListener);
            adReaderView.setVideoListener(videoListener);
            dzReader.setChapterBlockView(adReaderView);
        }

        recommendView.setVideoListener(videoListener);
    }

    private boolean shouldHandleTurnPage(int keyCode) {
        // Volume keys turn pages only when the reader is idle and the menu is closed; otherwise
        // they keep their normal behaviour.
        return (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && dzReader != null && !dzReader.isBusy() && !mPresenter.menuShowing;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return shouldHandleTurnPage(keyCode) || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (shouldHandleTurnPage(keyCode)) {
            return keyTurnPage(keyCode);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return keyMenuToggle();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        keyBackKey();
    }

    private boolean keyTurnPage(int keyCode) {
        // An open popup is closed first; the key turns a page only when no popup is showing.
        // Volume up goes back, volume down goes forward.
        if (dzReader.isPopShowing()) {
            dzReader.dismissPop();
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                dzReader.turnPrePage();
            } else {
                dzReader.turnNextPage();
            }
        }
        return true;
    }

    private boolean keyMenuToggle() {
        // Menu key closes a popup if one is open, otherwise toggles the menu panel by the shared
        // menuShowing flag.
        if (dzReader != null && dzReader.isPopShowing()) {
            dzReader.dismissPop();
        } else {
            if (mPresenter.menuShowing) {
                hideMenuPanel(false);
            } else {
                showMenuPanel();
            }
        }
        return true;
    }

    private boolean keyBackKey() {
        // Back closes a popup first; only with no popup does the presenter run its exit logic.
        if (dzReader != null && dzReader.isPopShowing()) {
            dzReader.dismissPop();
        } else {
            mPresenter.exitReader(false);
        }
        return true;
    }

    /**
     * Starts the reader for a document; the open source is added only when non-empty.
     */
    public static void launch(Context context, DzFile docInfo, String openFrom) {
        Intent intent = new Intent(context, ReaderActivity.class);
        intent.putExtra("docInfo", docInfo);
        if (!TextUtils.isEmpty(openFrom)) {
            intent.putExtra("openFrom", openFrom);
        }
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, DzFile docInfo, String openFrom, int requestCode) {
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra("docInfo", docInfo);
        if (!TextUtils.isEmpty(openFrom)) {
            intent.putExtra("openFrom", openFrom);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Also passes the previous document and its source, each only when present, so the presenter
     * can return to the earlier book.
     */
    public static void launch(Context context, DzFile docInfo, String openFrom, DzFile lastDocFile, String lastOpenFrom) {
        Intent intent = new Intent(context, ReaderActivity.class);
        intent.putExtra("docInfo", docInfo);
        if (lastDocFile != null) {
            intent.putExtra("lastDocInfo", lastDocFile);
        }
        if (!TextUtils.isEmpty(openFrom)) {
            intent.putExtra("openFrom", openFrom);
        }
        if (!TextUtils.isEmpty(lastOpenFrom)) {
            intent.putExtra("lastOpenFrom", lastOpenFrom);
        }
        context.startActivity(intent);
    }


    @Override
    public void loadDocument(DzFile dzFile) {
        dzReader.loadDocument(dzFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String ttsResult = null;
        if (requestCode == REQUEST_TTS_MORE) {
            if (data != null) {
                ttsResult = data.getStringExtra("tts_result");
            }
            if (ttsResult != null && mPresenter != null) {
                mPresenter.onTtsResult(ttsResult);
                return;
            }
            TtsManager.getInstance().restart();
        } else if (requestCode == REQUEST_TTS_INSTALL
                && (data != null && data.getBooleanExtra("plugin_tts_install", false))) {
            if (mPresenter != null) {
                mPresenter.startTts(null, null);
            }
        }
    }

    @Override
    public void setVideoAdInfo(ChapterBusinessVideo businessVideo) {
        if (businessVideo == null) {
            return;
        }
        if (RechargeManager.getInstance().isRetainEnabled()) {
            return;
        }
        if (!businessVideo.isEnabled()) {
            dzReader.setCopyrightImg(null);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_reader_transparent);
            dzReader.setCopyrightImg(bitmap);
        }
    }

    @Override
    public void showCloudProgressDialog(final BookReadProgressBeanInfo info) {
        final DialogCommonWithButton dialog = new DialogCommonWithButton(this, 4);
        dialog.setCheckListener(new CustomDialogNew.CheckListener() {
            @Override
            public void clickCancel() {
                StatisticsUtils.onEvent(ReaderActivity.this, "f034");
            }

            @Override
            public void clickConfirm() {
                dialog.dismiss();
                StatisticsUtils.onEvent(ReaderActivity.this, "f033");
                mPresenter.applyCloudProgress(info, true);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setFullscreen();
            }
        });
        dialog.show(info.listTips);
        StatisticsUtils.onEvent(this, "f032");
    }

    @Override
    public void showPluginDialog() {
        new DialogTtsPluginInstall(this).show();
    }

    @Override
    public void speakTtsSection(final TtsSection section, boolean isNewList, boolean isAuto) {
        // Example: replaying section S as a new list stops the engine, clears the queue and leaves
        // [S]. A queued call appends S to the tail. A null section only reports the end when
        // isAuto is set, on the UI thread.
        if (isNewList) {//重新开始朗读时清空队列
            TtsManager.getInstance().stop();
            sectionQueue.clear();
        }
        if (section != null) {
            sectionQueue.offer(section);
            String content = section.getContent();

            TtsManager.getInstance().speak(content, section.getTitle());
            if (mPresenter != null) {
                mPresenter.onTtsSpeak(content);
            }
        } else {
            if (isAuto) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showTtsEnd(5);
                    }
                });
            }

        }

    }

    @Override
    public TtsSection getCurrentTtsSection() {
        return sectionQueue.peek();
    }

    public void startAutoRead(int style, int speed, boolean immediately) {
        // Starting immediately closes the menu and sets the animation style; otherwise the paused
        // reader is resumed with the new speed. Both keep the screen on until finishAutoRead
        // clears the flag.
        if (immediately) {
            hideMenuPanel(false);
            dzReader.setAnimStyle(style);
            dzReader.setSpeed(speed);
        } else {
            dzReader.resume();
            dzReader.setSpeed(speed);
        }
        setMenuState(6);
        mPresenter.startAutoRead();
        AdLogger.logAutoRead("开始", mPresenter.getBookId(), mPresenter.getBookName(), mPresenter.getChapterId(), mPresenter.getChapterName());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void finishAutoRead() {
        hideMenuPanel(true);
        setMenuState(1);
        mPresenter.stopAutoRead();
        dzReader.stop();
        applyAnim(ReaderSettings.getInstance(this).getAnimStyle());//设置默认翻页
        AdLogger.logAutoRead("退出", mPresenter.getBookId(), mPresenter.getBookName(), mPresenter.getChapterId(), mPresenter.getChapterName());

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void showMenuPanel() {
        // Sets menuShowing, which volume keys, the menu key and setFullscreen read, and pauses
        // both the reader and the presenter while the panel is open.
        readerCellView.hidePopup();
        mPresenter.menuShowing = true;
        readerNewPanel.show();
        dzReader.pause();
        mPresenter.pauseReading();
    }

    @Override
    public void hideMenuPanel(boolean isImmediately) {
        readerCellView.hidePopup();
        mPresenter.menuShowing = false;
        readerNewPanel.hide(isImmediately);
        dzReader.resume();
        mPresenter.resumeReading();
    }

    @Override
    public void setTtsEnableAndUseType(int enable, int plugin_status) {
        if (readerNewPanel != null) {
            readerNewPanel.setTtsEnable(enable, plugin_status);
        }
    }

    public void refreshReader() {
        // Reloads the banner before redrawing pages.
        loadBanner();
        if (dzReader != null) {
            dzReader.refresh();
        }
    }

    @Override
    public void setMenuState(int state) {
        readerNewPanel.setState(state);
    }

    @Override
    public int getMenuState() {
        return readerNewPanel.getState();
    }

    @Override
    public boolean getExcitationViewShow() {
        return isExcitationShow();
    }

    public boolean canShowAd() {
        // True only with reader ads enabled, a presenter and the presenter allowing ads.
        if (AdConfig.isReaderAdEnabled() && mPresenter != null && mPresenter.isAdAllowed()) {
            return true;
        }
        return false;
    }

    @Override
    public void setBookShelfStatus(boolean isOnShelf) {
        recommendView.setButtonStatus(isOnShelf);
    }

    @Override
    public void setCellInfo(CellRechargeInfo cellInfo) {
        if (countDownTimerView.getVisibility() == View.VISIBLE) {//倒计时显示下不显示底部banner
            cellInfo = null;
        }
        if (!RechargeManager.getInstance().isRetainEnabled()) {
            readerCellView.setCellInfo(cellInfo);
        }else{
            readerCellView.setCellInfoNoVisible(cellInfo);
        }
    }

    @Override
    public void setReaderReward(ChapterAwardVo vo) {
        if (!RechargeManager.getInstance().isRetainEnabled()) {
            readerCellView.setReaderReward(vo);
        }
    }

    private void updateLimitFreeStatusIfNeed() {
        // Only for a limit-free cell: logs the recharge and, off the calling path, marks the book
        // record with market status 3 if a book id is known.
        if (readerCellView != null && readerCellView.isLimitFree()) {
            HashMap<String, String> map = new HashMap<>();
            if (mPresenter != null) {
                map.put("bid", mPresenter.getBookId());
            }
            map.put("czjson", "" + readerCellView.getCzJson());
            StatisticsManager.getInstance().logEvent("ydq_dgwl_czcg", map, null);
            DelayUtils.execute(new Runnable() {
                @Override
                public void run() {
                    ReaderPresenter readerPresenter = getPresenter();
                    if (readerPresenter != null && !TextUtils.isEmpty(readerPresenter.getBookId())) {
                        BookInfo bookInfo = new BookInfo();
                        bookInfo.bookid = readerPresenter.getBookId();
                        bookInfo.marketStatus = 3;
                        BookDbHelper.updateBook(getContext(), bookInfo);
                    }
                }
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        onPauseTime = System.currentTimeMillis();
        if (mPresenter != null) {
            if (mPresenter.isAutoReading()) {
                finishAutoRead();
            }
            mPresenter.onReaderPause(excitationView != null && excitationView.getVisibility() == View.VISIBLE);
        }
        if (excitationView != null) {
            excitationView.onPause();
        }

        OrderRetainManager.getInstance().onReaderPause();
    }


    @Override
    public void onResume() {
        super.onResume();


        if (readerCellView != null) {
            readerCellView.onResume();
        }
        if (recommendView != null) {
            recommendView.onResume();
        }
        if (excitationView != null) {
            excitationView.onResume();
        }

        if (null != mPresenter) {
            mPresenter.onReaderResume();
            if (mPresenter.isAutoReading()) {
                finishAutoRead();
            }
            setFullscreen();
            mPresenter.onResumeRefresh();
        }

        H5ActivityManager.getInstance().onPageResume(this, mPresenter.getBookId(), "阅读器");

        OrderRetainManager.getInstance().onReaderResume(this, mPresenter.getBookId(), mPresenter.getChapterId());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).onTrimMemory(level);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onReaderStop();
        }
        //清理缓存
        ReaderCacheUtils.clear(AppConfig.getContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dissMissDialog();
        mPresenter.reloadBook("");
        mPresenter.refreshShelfState();
        if (!mPresenter.parseIntent(intent)) {
            finish();
            return;
        }
        mPresenter.onDocumentChanged();
        OrderRetainManager.getInstance().onBookChanged(mPresenter.getBookId());
    }

    public boolean isExcitationShow() {
        if (excitationView == null) {
            return false;
        }
        return excitationView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the end message and stops speech with code 5, the same code as the empty-queue path in
     * onError.
     */
    public void showTtsEnd(int errorCode) {
        showMessage("语音朗读结束");
        mPresenter.stopTts(5);
    }

    @Override
    public void setListener() {
        dzReader.setReaderListener(readerListener);
        TtsManager.getInstance().setListener(ttsListener);
        if (unlockChapterView != null) {
            unlockChapterView.setListener(new UnlockChapterView.UnlockChapterListener() {
                @Override
                public void onAdLoad(String adId, int errorCode) {//请求广告
                    if (mPresenter != null) {
                        mPresenter.logVideoAdEvent(adId, errorCode, "0", "ydq_v3");
                    }
                }

                @Override
                public void onAdShow(String adId, int errorCode) {//显示广告
                    if (mPresenter != null) {
                        mPresenter.logVideoAdEvent(adId, errorCode, "1", "ydq_v3");
                    }
                }

                @Override
                public void onAdVideoBarClick(String adId, int errorCode) {//广告点击
                    if (mPresenter != null) {
                        mPresenter.logVideoAdEvent(adId, errorCode, "2", "ydq_v3");
                    }
                }

                @Override
                public void Complete(String adId, int errorCode) {  //广告播放完成
                    if (mPresenter != null) {
                        mPresenter.logVideoAdEvent(adId, errorCode, "4", "ydq_v3");
                    }
                }
            });
        }
        bannerView.setListener(new BannerAdListener() {
            public void onAdLoad(String adId, int errorCode) {
                if (mPresenter != null) {
                    mPresenter.logVideoAdEvent(adId, errorCode, "0", "ydqb");
                }
            }

            public void onAdFail(String adId, int errorCode, String message) {
                StatisticsUtils.logEvent("event_ad_fail", adId, message);
                if (mPresenter != null) {
                    mPresenter.logAdFail(adId, errorCode, "5", "ydq", "DZJH", message);
                }
            }

            public void onAdShow(String adId, int errorCode) {
                if (mPresenter != null) {
                    mPresenter.logVideoAdEvent(adId, errorCode, "1", "ydqb");
                }
            }

            public void onLoaded(String adId, int errorCode) {
                if (mPresenter != null) {
                    mPresenter.logVideoAdEvent(adId, errorCode, "9", "ydqb");
                }
            }

            public void onClose(String adId, int errorCode) {
                showAdCloseDialog(adId, errorCode);
            }

            public void onAdClicked(String adId, int errorCode) {
                if (mPresenter != null) {
                    mPresenter.logVideoAdEvent(adId, errorCode, "2", "ydqb");
                }
            }

            public void onAdShowFail(String adId, int errorCode, String message) {
                if (mPresenter != null) {
                    mPresenter.logAdFail(adId, errorCode, "15", "ydqb", "DZJH", message);
                }
            }

            public void onRenderSuccess(String adId, int errorCode) {

            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && UserManager.getInstance().isGuideNeeded()) {
            mPresenter.showGuideDialog(this, 2, 2,0);
        }
        if (hasFocus) {
            setFullscreen();
        }
    }

    /**
     * With the menu open, the menu is shown again instead of hiding system bars, so fullscreen
     * does not cover it.
     */
    public void setFullscreen() {
        if (!mPresenter.menuShowing) {
            applyFullscreenReader(0);
        } else {
            showMenuPanel();
        }
    }

    @Override
    public void finish() {
        mPresenter.onFinish();
        if (!mPresenter.interceptFinish()) {
            super.finish();
            requestQuitRecommendData();

            OrderRetainManager.getInstance().onReaderFinish();
        }
    }

    private void requestQuitRecommendData() {
        // Sends the read count as a string to the shelf screen.
        Bundle bundle = new Bundle();
        bundle.putString("currentReadCount", "" + mPresenter.getReadCount());
        EventBusUtils.sendMessage(410011, "MainShelfFragment", bundle);
    }

    @Override
    public boolean isSupportSystemLand() {
        return true;
    }


    public ReaderPresenter getPresenter() {
        return mPresenter;
    }

    private void checkRechargeDialog() {
        // Only with recharge retain on: registers under this screen's tag for title and close
        // updates, hides the bottom cell bar, shows the web overlay and logs its display. The tag
        // is unregistered in onDestroy.
        if (RechargeManager.getInstance().isRetainEnabled() && rechargeWlView != null) {

            RechargeManager.getInstance().register(getTagName(), new RechargeManager.RechargeListener() {
                @Override
                public void onReferenceText(String title) {
                    if (rechargeWlView != null && rechargeWlView.getVisibility() == View.VISIBLE) {
                        rechargeWlView.setImageData(title);
                    }
                }

                @Override
                public void closedWlView() {
                    if (rechargeWlView != null && rechargeWlView.getVisibility() == View.VISIBLE) {
                        rechargeWlView.setVisibility(View.GONE);
                    }
                }
            });
            if (readerCellView != null && readerCellView.getVisibility() == View.VISIBLE) {
                readerCellView.setVisibility(View.GONE);
            }
            rechargeWlView.setVisibility(View.VISIBLE);
            //webview 加载url
            String url = RechargeManager.getInstance().getUrl(1);
            rechargeWlView.setWebviewUrl(url);
            rechargeWlView.setShowClose(true);
            StatisticsManager.getInstance().logExposure("ydq", "1",
                    "ydq", "阅读器", "0", "czwltcxfc", "", "0",
                    RechargeManager.getInstance().getLogId(), "充值挽留弹窗", RechargeManager.getInstance().getLogName(),
                    "1", ChannelInfo.getChannel(), RechargeManager.getInstance().getLogType(), RechargeManager.getInstance().getLogExtra());
        }
    }

    private void hideRechargeDialog() {

        // Hides the overlay only if it is visible.
        if (rechargeWlView != null && rechargeWlView.getVisibility() == View.VISIBLE) {
            rechargeWlView.setVisibility(View.GONE);
        }
    }

    //注册监听
    private void registerNetWork() {
        // Records the state at start, so the callback can tell a return from offline. The callback
        // is only built on API 21 and above.
        networkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Refreshes data only on the change from offline to online.
                            if (!networkAvailable) {
                                mPresenter.refreshData();
                            }
                            networkAvailable = true;
                        }
                    });

                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    networkAvailable = false;
                }
            };
            registerNetworkCallback();
        }

    }

    private void registerNetworkCallback() {
        // No callback means registerNetWork did not build one, so there is nothing to register.
        if (networkCallback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }

    }

    private void unRegisterNetworkCallback() {
        // Same guard, so onDestroy is safe to call when no callback was registered.
        if (networkCallback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    @Override
    public void onDestroy() {
        RechargeManager.getInstance().unregister(getTagName());
        String bookid = "";
        if (mPresenter != null) {
            bookid = mPresenter.getBookId();
        }

        UserGrow.onAction(UserGrow.EnumUserGrowAction.EXIT, bookid);//用户成长体系_行为:退出阅读页

        ReaderDataManager.getInstance().clear();//清空缓存
        String tagName = AppConfig.teenagerMode ? "TeeShelfFragment" : "MainShelfFragment";
        EventBusUtils.sendMessage(10013, tagName, null);

        if (excitationView != null) {
            excitationView.destroy();
        }
        super.onDestroy();
        TtsManager.getInstance().setListener(null);
        HwttsNotificationUtils.getInstance().release(this);
        if (adReaderView != null) {
            adReaderView.destroy();
        }

        if (readerCellView != null) {
            readerCellView.release();
        }
        if (dzReader != null) {
            dzReader.stop();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }

        long onDestroyTime = System.currentTimeMillis();
        long time = onDestroyTime - onPauseTime;
        String chapterId = null;
        if (mPresenter != null) {
            chapterId = mPresenter.getChapterId();
            if (time > 1500) {//距离onPause超过1.5秒才保存阅读记录
                mPresenter.saveReadRecord();
            }
            mPresenter.release();
        }
        ReadLogger.logExit(bookid, chapterId, "2");
        OrderRetainManager.getInstance().onReaderDestroy();
        ReaderEnterTipsHelper.getInstance().onReaderDestroy();
        unRegisterNetworkCallback();
    }


    private void checkRule() {
        // Adds "2" to the client list when the rules ask for it and a rule object exists.
        UserRuleBean rules = AppConfig.userRule;
        if (rules == null) {
            return;
        }
        if (rules.shouldWriteObj("2")) {
            AppConfig.userRule.getClientList().add("2");
        }
    }

    private void updateTurnStatus() {
        // A turn status of 1 for the opened book is reset to 0; other values are left unchanged.
        DzFile docInfo = getIntent().getParcelableExtra("docInfo");
        if (docInfo != null && !TextUtils.isEmpty(docInfo.bookId)) {
            UserManager userManager = UserManager.getInstance(this);
            int turnStatus = userManager.getTurnStatus(docInfo.bookId);
            if (turnStatus == 1) {
                userManager.setTurnStatus(docInfo.bookId, 0);
            }
        }
    }

    private void showExcitationView() {
        // Posting waits until the view is laid out, so its layout params exist when the margin is
        // set.
        excitationView.post(new Runnable() {
            @Override
            public void run() {
                setExcitationViewMarginTop();
                excitationView.setOnShowListener(new ReaderExcitation.ExcitationShowListener() {
                    @Override
                    public void onShow(Boolean visible) {
                        if (visible) {
                            Bitmap bitmap = BitmapFactory.decodeResource(ReaderActivity.this.getResources(),
                                    R.drawable.ic_reader_transparent);
                            dzReader.setCopyrightImg(bitmap);
                        }
                    }
                });
            }
        });
    }

    private void setExcitationViewMarginTop() {
        // Top margin is 5 dp by default. On a cutout screen it becomes the ItemSize height, built
        // from the screen width for both sides, minus 5 dp.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) excitationView.getLayoutParams();
        int margin = DimenUtils.dpToPx(getContext(), 5);
        if (DeviceUtils.hasCutout(getContext())) {
            ItemSize itemSize = new ItemSize(getContext(), DisplayUtils.getScreenWidth(getContext()),
                    DisplayUtils.getScreenWidth(getContext()));
            margin = itemSize.height - margin;
        }
        layoutParams.topMargin = margin;
        excitationView.setLayoutParams(layoutParams);
    }

    private void showAdCloseDialog(String adId, int errorCode) {
        // One dialog is reused; the dismiss listener is set again each time to restore fullscreen,
        // and show is skipped if it is already showing.
        if (mPresenter != null) {
            mPresenter.logAdEvent(adId, errorCode, "6");
        }
        if (mAdClose == null) {
            mAdClose = new AdCloseDialog(getHostActivity());
        }
        mAdClose.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ALog.printWithTag("king_", "ReaderActivity onDismiss");
                setFullscreen();
            }
        });
        if (!mAdClose.isShowing()) {
            mAdClose.show();
        }
    }

    @Override
    public void showCountDownTimerView(long time) {
        long nowTime = System.currentTimeMillis();
        if (time > nowTime) {
            countDownTimerView.setVisibility(View.VISIBLE);
            countDownTimerView.start(time);
            setCellInfo(null);//隐藏底部购买条
            bannerView.setVisibility(View.GONE);
        } else {
            countDownTimerView.setVisibility(View.GONE);
        }
    }

    @Override
    public ReaderCore getReader() {
        return dzReader;
    }

    public void showUnlockTtsDialog() {
        // Posted to the UI thread since onPlayStart calls it from the speech callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final UnlockListenDialog unlockListenBookDialog = new UnlockListenDialog(getHostActivity());
                unlockListenBookDialog.setTitleText("听书时长耗尽");
                // The text includes the reward length read from the ad config.
                unlockListenBookDialog.setContentText("再观看一小段视频，可再获得" + AdConfig.ttsRewardHours + "小时可听时长哦");

                unlockListenBookDialog.setListener(new UnlockListenDialog.UnlockDialogListener() {
                    @Override
                    public void onCancel() {
                        if (mPresenter != null) {
                            mPresenter.stopTts(7);
                        }
                    }

                    @Override
                    public void onReward() {
                        unlockListenBookDialog.dismiss();
                        if (mPresenter != null) {
                            mPresenter.resumeReading();
                        }
                    }
                });
                unlockListenBookDialog.show();
            }
        });
    }

    public ReaderRecommendView getReaderRecommendView(){
        return recommendView;
    }

    @Override
    public boolean OrderRetainDialogCanShow() {
        return readerCellView != null && readerCellView.canShowRetainDialog();
    }

    public void turnChapter(CatelogInfo catelogInfo, boolean isTurn, String source) {
        mPresenter.turnChapter(catelogInfo, isTurn, source);
    }

    @Override
    public ReaderActivity getHostActivity() {
        return this;
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.transparent;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public String getTagName() {
        return "ReaderActivity";
    }

    /**
     * Ad view events: ready state goes to the ad view, and load, show, click and fail events go to
     * presenter logging; a close opens the ad close dialog.
     */
    private AdListener adReaderListener = new AdListener() {
        @Override
        public void onADReady(boolean ready) {
            if (adReaderView != null) {
                adReaderView.onAdReady(ready);
            }
        }

        //广告点击事件
        @Override
        public void onAdClick(String adId, int adPosition) {
            if (mPresenter != null) {
                mPresenter.logAdEvent(adId, adPosition, "2");
            }
        }

        @Override
        public void onAdFail(String msg, String adId, int adPosition) {
            StatisticsUtils.logEvent("event_ad_fail", adId, msg);
            if (mPresenter != null) {
                mPresenter.logAdFail(adId, adPosition, "5", "ydq", "DZJH", msg);
            }
        }

        @Override
        public void onAdShow(String adId, int adPosition, boolean isCache) {
            if (mPresenter != null) {
                mPresenter.logAdEvent(adId, adPosition, "1");
            }
        }

        public void onAdShowFail(String adId, int adPosition, String msg) {
            if (mPresenter != null) {
                mPresenter.logAdFail(adId, adPosition, "15", "ydq", "DZJH", msg);
            }
        }

        //广告被关闭
        @Override
        public void onClose(String adId, int adPosition) {
            ALog.printWithTag("king_", "ReaderActivity onClose");
            showAdCloseDialog(adId, adPosition);
        }

        @Override
        public void onLoad(String adId, int adPosition) {
            if (mPresenter != null) {
                mPresenter.logAdEvent(adId, adPosition, "0");
            }
        }

        @Override
        public void onLoaded(String adId, int adPosition) {
            if (mPresenter != null) {
                mPresenter.logAdEvent(adId, adPosition, "9");
            }
        }
    };

    /**
     * isVideoFinish is set by onReward and read by onAdClose, then cleared, so each reward counts
     * for one close only.
     */
    private RewardVideoListener videoListener = new RewardVideoListener() {
        public boolean isVideoFinish = false;

        @Override
        public void onAdClose(String adId, int adPosition) {

            // After a finished video: ad-free mode starts, pageNumb resets so ad spacing begins
            // again, and the dialog names minutes when rewardType is 2, chapters otherwise. The
            // banner and pages are then refreshed.
            if (isVideoFinish) {
                try {
                    ReaderFlags.startAdFree();
                    pageNumb = 0;
                    if (videoCloseDialog == null) {
                        videoCloseDialog = new DialogRewardVideoClose(ReaderActivity.this.getActivity());
                        videoCloseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setFullscreen();
                            }
                        });
                    }
                    if (!videoCloseDialog.isShowing()) {
                        if (AdConfig.rewardType == 2) {
                            videoCloseDialog.showWithText("您获得免" + AdConfig.freeAdMinutes + "分钟广告特权");
                        } else {
                            videoCloseDialog.showWithText("您获得免" + AdConfig.freeAdChapters + "章广告特权");
                        }
                    }

                    loadBanner();
                    dzReader.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Closing before the reward callback only shows a message.
                ToastUtils.show("视频播放未完成，无法获取奖励，请重试");
            }
            isVideoFinish = false;
        }

        @Override
        public void onAdVideoBarClick(String adId, int adPosition) {
            if (mPresenter != null) {
                mPresenter.logVideoAdEvent(adId, adPosition, "2", "ydq_v1");
            }
        }

        @Override
        public void onError(String adId, int adPosition, String code, String msg) {
            AdLogger.logRewardError(adId, msg);
        }

        @Override
        public void onLoad(String adId, int adPosition) {
            if (mPresenter != null) {
                mPresenter.logVideoAdEvent(adId, adPosition, "0", "ydq_v1");
            }
        }

        @Override
        public void onLoaded(String adId, int adPosition) {

        }

        @Override
        public void onAdShow(String adId, int adPosition) {
            if (mPresenter != null) {
                mPresenter.logVideoAdEvent(adId, adPosition, "1", "ydq_v1");
            }
        }

        @Override
        public void onReward(String adId, int adPosition) {
            isVideoFinish = true;
            if (mPresenter != null) {
                mPresenter.logVideoAdEvent(adId, adPosition, "4", "ydq_v1");
            }
        }

        @Override
        public void onVideoError(String adId, int adPosition) {
            StatisticsUtils.logEvent("event_ad_fail", adId, "");
        }
    };

    private void loadBanner() {
        // Book and chapter ids are set even when the banner ends up hidden.
        if (bannerView == null) {
            return;
        }
        String bookId = mPresenter.getBookId();
        String chapterId = mPresenter.getChapterId();
        bannerView.setBookId(bookId);
        bannerView.setChapterId(chapterId);

        // Banners off, ads not allowed or ad-free mode hide and destroy the banner.
        if (!AdConfig.isBannerEnabled() || !mPresenter.isAdAllowed() || ReaderFlags.isAdFree()) {
            bannerView.setVisibility(View.GONE);
            bannerView.destroy();
            return;
        }

        if (readerCellView != null) {
            // Whenever the bottom cell bar appears, the banner is hidden and destroyed so the two
            // never show together.
            readerCellView.setOnCellVisibilityListener(new ReaderCellView.CellVisibilityListener() {
                @Override
                public void onShow() {
                    bannerView.setVisibility(View.GONE);
                    bannerView.destroy();
                }

                @Override
                public void onHide() {

                }
            });
        }

        bannerView.setVisibility(View.VISIBLE);

        // Loads only if no banner is loaded yet, so repeated page turns reuse the loaded ad.
        if (!bannerView.isLoaded() && mPresenter.isAdAllowed()) {
            bannerView.loadAd(23, Gravity.TOP, 0, 0, bookId, chapterId);
        }
    }

}
