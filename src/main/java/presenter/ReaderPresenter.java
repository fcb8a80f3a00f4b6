/*
 * Holds the reader screen's state between the ReaderView and the book database. parseIntent picks
 * the document and loadData hands it to the view; onBookOpened, onReaderPause and exitReader then
 * write the position back through saveProgress. Every save replaces the current document with the
 * one the view shows, so after loading the view is the source of truth. Listening is tracked by
 * two flags that startTts, stopTts and pauseReading move between. parseIntent must succeed before
 * loadData, getNextDocument and getPreviousDocument, which all rely on document.
 */
package presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dz.tts.TtsManager;
import com.tormedex.activity.reader.ReaderUtils;
import com.tormedex.bean.BookReadProgressBeanInfo;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.reader.model.DzFile;
import com.tormedex.view.ADReaderView;

import java.util.HashMap;
import java.util.TreeSet;

import contract.ReaderView;
import model.TtsSection;
import reader.ReaderSettings;
import stats.StatisticsManager;
import toast.ToastUtils;
import utils.BookDbHelper;
import utils.ReaderFlags;
import utils.UserManager;

/**
 * The reader's logic: it opens the chapter the screen was started with (or where the book was
 * left, else the first one), keeps the reading position in the book database, finds the chapters
 * before and after in the catalogue, and keeps the rules of listening (listening time) and ads
 * (VIP, limit-free books).
 */
public class ReaderPresenter {

    /** The menu panel is open. */
    public boolean menuShowing;
    /**
     * The screen; its host activity is the Context for every database and settings call.
     */
    private final ReaderView view;
    /**
     * Sets of ad pages by chapter id; emptied by init and release.
     */
    private final HashMap<String, AdPageInfo> adPages = new HashMap<>();
    private DzFile document;
    /**
     * The document from the "lastDocInfo" extra, used once by backToLastBook and then cleared.
     */
    private DzFile lastDocument;
    private BookInfo bookInfo;
    private String openFrom;
    /**
     * Page turns since the last init.
     */
    private int readCount;
    /**
     * ttsActive is true from startTts to stopTts. ttsPaused marks a stop by pauseReading that
     * resumeReading should undo. startTts and stopTts both clear ttsPaused.
     */
    private boolean ttsActive;
    private boolean ttsPaused;
    private boolean autoReading;

    /** The pages of a chapter that hold an ad. */
    public static class AdPageInfo {
        /**
         * A TreeSet keeps indexes sorted and unique, so higher finds the next ad page, and
         * recording a page twice keeps one entry.
         */
        private final TreeSet<Integer> pages = new TreeSet<>();

        /** The first ad page after the page, or null. */
        public Integer getNextAdPageIndex(int pageIndex) {
            // Strictly after: with pages {3, 8}, index 3 gives 8 and index 8 gives null.
            return pages.higher(pageIndex);
        }

        @Override
        public String toString() {
            return "AdPageInfo" + pages;
        }
    }

    public ReaderPresenter(ReaderView view) {
        this.view = view;
    }

    /**
     * The host activity serves as the Context for database and settings lookups.
     */
    private Context context() {
        return view.getHostActivity();
    }

    /**
     * Resets the state kept for one visit: the ad map and the page-turn count start from zero.
     */
    public void init() {
        adPages.clear();
        readCount = 0;
    }

    public void initConfig() {
        // Copies the stored page-turn animation style from ReaderSettings to the reader view.
        view.getReader().setAnimStyle(ReaderSettings.getInstance(context()).getAnimStyle());
    }

    /**
     * The document of "docInfo": its chapter at its position, or for a book alone the chapter and
     * position it was left at, else its first chapter. False when there is no such chapter file.
     */
    public boolean parseIntent(Intent intent) {
        // A missing extra, or one without a book id, fails at once.
        DzFile doc = intent.getParcelableExtra("docInfo");
        if (doc == null || TextUtils.isEmpty(doc.bookId)) {
            return false;
        }
        CatelogInfo chapter;
        // Without a chapter id, the stored reading record is used first, then the book's first
        // catalogue entry.
        if (TextUtils.isEmpty(doc.chapterId)) {
            chapter = BookDbHelper.findBookRecord(context(), doc.bookId);
            if (chapter == null) {
                chapter = BookDbHelper.findFirstCatalog(context(), doc.bookId);
            }
        } else {
            chapter = BookDbHelper.findCatalog(context(), doc.bookId, doc.chapterId);
            if (chapter != null) {
                // The intent's position overrides the stored one only when the intent names a
                // chapter; the record path keeps the position saved with the record.
                chapter.currentPos = doc.currentPos;
            }
        }
        // A chapter that isAvailable(false) rejects fails the whole open and leaves the earlier
        // document in place.
        if (chapter == null || !chapter.isAvailable(false)) {
            return false;
        }
        // document, bookInfo, lastDocument and openFrom are set only on success, so a failed call
        // keeps their earlier values.
        document = toDocument(chapter);
        bookInfo = BookDbHelper.findBook(context(), doc.bookId);
        lastDocument = intent.getParcelableExtra("lastDocInfo");
        openFrom = intent.getStringExtra("openFrom");
        return true;
    }

    /**
     * Builds a new DzFile from the catalogue fields; its other fields stay at their defaults.
     */
    private static DzFile toDocument(CatelogInfo chapter) {
        DzFile file = new DzFile();
        file.bookId = chapter.bookid;
        file.chapterId = chapter.catelogid;
        file.chapterName = chapter.catelogname;
        file.filePath = chapter.path;
        file.currentPos = chapter.currentPos;
        return file;
    }

    public void loadData() {
        view.loadDocument(document);
    }

    public void refreshData() {
        requestExtraData();
    }

    public void refreshShelfState() {
        // Shows the book as off the shelf when no book row was found.
        view.setBookShelfStatus(bookInfo != null && bookInfo.isAddBook == BookInfo.ON_SHELF);
    }

    public void requestExtraData() {
        // Listening is offered only when TtsManager reports support; the second value is always 0.
        view.setTtsEnableAndUseType(TtsManager.getInstance().isSupport() ? 1 : 0, 0);
    }

    /** The first reader ever opened shows the guide. */
    public void onFirstOpen() {
        UserManager.getInstance().setGuideNeeded(true);
    }

    /** The chapter shown is read again from its file, at the same position. */
    public void reloadBook(String oprType) {
        // Takes the view's document, which carries its current position, so reloading keeps the
        // place. Nothing happens when the view has no document.
        DzFile shown = view.getDocument();
        if (shown != null) {
            document = shown;
            view.loadDocument(shown);
        }
    }

    public void onDocumentChanged() {
        loadData();
        refreshShelfState();
    }

    public void setAdReaderView(ADReaderView adReaderView) {
    }

    public String getBookId() {
        return document == null ? null : document.bookId;
    }

    public String getBookName() {
        // Returns an empty string rather than null when there is no book row, as getChapterName
        // does without a document.
        return bookInfo == null ? "" : bookInfo.bookname;
    }

    public String getChapterId() {
        return document == null ? null : document.chapterId;
    }

    public String getChapterName() {
        return document == null ? "" : document.chapterName;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    private DzFile sibling(boolean next) {
        // document must be set. The database picks the neighbouring chapter, and the result is
        // null past either end of the book.
        CatelogInfo chapter = BookDbHelper.findSiblingCatalog(context(), document.bookId, document.chapterId, next);
        return chapter == null ? null : toDocument(chapter);
    }

    public DzFile getNextDocument() {
        return sibling(true);
    }

    public DzFile getPreviousDocument() {
        return sibling(false);
    }

    public void onBookStart() {
        // Toasts that this is already the first chapter; onBookEnd toasts that it is the last.
        ToastUtils.show("已经是第一章了");
    }

    public void onBookEnd() {
        ToastUtils.show("已经是最后一章了");
    }

    /** A chapter was opened (or laid out again): it becomes the current one and is kept. */
    public void onBookOpened(int line) {
        DzFile shown = view.getDocument();
        if (shown == null) {
            return;
        }
        // ReaderFlags.onChapterOpened runs only when the chapter id changes, so laying out the
        // same chapter again is not counted twice.
        if (document == null || !TextUtils.equals(document.chapterId, shown.chapterId)) {
            ReaderFlags.onChapterOpened();
        }
        document = shown;
        // Every open also writes the position to the database.
        saveProgress();
    }

    public void onPageLayout() {
    }

    public void onPageTurned(int pageIndex, int pageCount) {
        // Counts every call, including turns back to earlier pages.
        readCount++;
    }

    /** Keeps the position shown in the book database and returns its document. */
    public DzFile saveProgress() {
        DzFile shown = view.getDocument();
        if (shown == null) {
            return null;
        }
        document = shown;
        // Saves book, chapter and position. parseIntent's record path reads them back when a book
        // is opened without a chapter id.
        BookDbHelper.saveBookRecord(context(), shown.bookId, shown.chapterId, shown.currentPos);
        return shown;
    }

    public void saveReadRecord() {
        // Book and chapter ids are null before a document is set and are logged as such.
        StatisticsManager.getInstance().logEvent("read_record", getBookId(), getChapterId(), openFrom);
    }

    /** No text selection pop in this reader. */
    public boolean handlePopClick(DzFile document, String bookId, String chapterId, long start, long end, int length) {
        return false;
    }

    /** Ads for users without VIP, in books not bought limit-free. */
    public boolean isAdAllowed() {
        // A VIP user never gets ads. A user without VIP gets ads unless the book's marketStatus is
        // 3; a missing book row does not block them.
        return !UserManager.getInstance().isVip() && (bookInfo == null || bookInfo.marketStatus != 3);
    }

    public boolean canShowAdInFile(DzFile file) {
        // There are also no ads in a file that ReaderUtils.isPrevContent accepts.
        return isAdAllowed() && !ReaderUtils.isPrevContent(file);
    }

    public void recordAdPage(String chapterId, int pageIndex) {
        AdPageInfo info = adPages.get(chapterId);
        // A chapter's set is created with its first ad page.
        if (info == null) {
            info = new AdPageInfo();
            adPages.put(chapterId, info);
        }
        info.pages.add(pageIndex);
    }

    public AdPageInfo getAdPageInfo(String chapterId) {
        return adPages.get(chapterId);
    }

    /** Back to the book read before this one ("lastDocInfo"). */
    public void backToLastBook() {
        if (lastDocument != null) {
            // lastDocument is cleared, so a second call does nothing. The book row is looked up
            // again because the book changed.
            document = lastDocument;
            lastDocument = null;
            bookInfo = BookDbHelper.findBook(context(), document.bookId);
            onDocumentChanged();
        }
    }

    /** Opens the chapter (isTurn) or makes it the one to open. */
    public void turnChapter(CatelogInfo catelogInfo, boolean isTurn, String source) {
        // Replaces the document even when not turning, so the next loadData opens it.
        document = toDocument(catelogInfo);
        if (isTurn) {
            loadData();
        }
    }

    public void applyCloudProgress(BookReadProgressBeanInfo info, boolean isTurn) {
        // Looks up the cloud chapter in the current book; an unknown chapter id leaves the reader
        // where it is.
        CatelogInfo chapter = BookDbHelper.findCatalog(context(), getBookId(), info.chapterId);
        if (chapter != null) {
            chapter.currentPos = info.currentPos;
            turnChapter(chapter, isTurn, "cloud");
        }
    }

    public void exitReader(boolean force) {
        // The position is saved before finishing, while the view still has its document.
        saveProgress();
        view.getHostActivity().finish();
    }

    public void onFinish() {
        // Reason 6 is logged when the screen finishes while listening is active.
        if (ttsActive) {
            stopTts(6);
        }
    }

    public boolean interceptFinish() {
        return false;
    }

    /** Pages turned in this visit. */
    public int getReadCount() {
        return readCount;
    }

    public void release() {
        adPages.clear();
    }

    /** Listening stops while reading is paused (menu open, no listening time). */
    public void pauseReading() {
        if (ttsActive) {
            // Marks the pause so resumeReading restarts listening; ttsActive stays true.
            ttsPaused = true;
            TtsManager.getInstance().stop();
        }
    }

    public void resumeReading() {
        if (ttsPaused) {
            // Restarts from the section the view reports as current; when that is null, startTts
            // falls back to the page shown.
            startTts(null, view.getCurrentTtsSection());
        }
    }

    public void onReaderPause(boolean excitationVisible) {
        saveProgress();
    }

    public void onReaderResume() {
    }

    public void onResumeRefresh() {
        refreshShelfState();
    }

    public void onReaderStop() {
    }

    public void startAutoRead() {
        autoReading = true;
    }

    public void stopAutoRead() {
        autoReading = false;
    }

    public boolean isAutoReading() {
        return autoReading;
    }

    /**
     * Reads aloud from the section (null: the page shown). The listening time left is checked as
     * each section plays.
     */
    public void startTts(String source, TtsSection section) {
        // Without TTS support only the plugin dialog is shown, and no state changes.
        if (!TtsManager.getInstance().isSupport()) {
            view.showPluginDialog();
            return;
        }
        // String.valueOf turns a null source into "null" in the log.
        StatisticsManager.getInstance().logEvent("tts_start", getBookId(), getChapterId(), String.valueOf(source));
        ttsActive = true;
        // Starting clears any pause, whether it is a fresh start or a call from resumeReading.
        ttsPaused = false;
        view.speakTtsSection(section != null ? section : view.getReader().getPageTtsSection(), true, false);
    }

    /** reason 5: the end; 6: cancelled after an error; 7: cancelled for want of time. */
    public void stopTts(int reason) {
        // Both flags are cleared, so a later resumeReading does not restart listening.
        ttsActive = false;
        ttsPaused = false;
        TtsManager.getInstance().stop();
        // The reader stops marking a section as being read aloud.
        view.getReader().setCurrentTtsSection(null);
        StatisticsManager.getInstance().logEvent("tts_stop", getBookId(), String.valueOf(reason));
    }

    public boolean isTtsActive() {
        return ttsActive;
    }

    public boolean hasTtsTime() {
        // True only while the stored end time lies in the future; an end time of 0 is always past.
        return UserManager.getInstance().getTtsEndTime() > System.currentTimeMillis();
    }

    public void onTtsSpeak(String content) {
        // Logs the length of the spoken text, not the text itself; content must not be null.
        StatisticsManager.getInstance().logEvent("tts_speak", getChapterId(), String.valueOf(content.length()));
    }

    /** The TTS settings screen's result: listening goes on from the section playing. */
    public void onTtsResult(String result) {
        startTts(result, view.getCurrentTtsSection());
    }

    public void showGuideDialog(Activity activity, int a, int b, int c) {
        new AlertDialog.Builder(activity)
                .setMessage("点击屏幕左侧翻到上一页，右侧翻到下一页，中间打开菜单")
                .setPositiveButton("知道了", null)
                .show();
        // The guide is marked as done once it has been shown, undoing what onFirstOpen set.
        UserManager.getInstance().setGuideNeeded(false);
    }

    public void logAdEvent(String adId, int position, String action) {
        StatisticsManager.getInstance().logEvent("ad", adId, String.valueOf(position), action);
    }

    public void logVideoAdEvent(String adId, int position, String action, String place) {
        StatisticsManager.getInstance().logEvent("ad_video", adId, String.valueOf(position), action, place);
    }

    public void logAdFail(String adId, int position, String action, String place, String sdk, String msg) {
        StatisticsManager.getInstance().logEvent("ad_fail", adId, String.valueOf(position), action, place, sdk, msg);
    }
}
