/*
 * Robolectric tests of the reader screen on the three-chapter book that ReaderBooks writes, with
 * chapter ids 101 to 103. Each test writes the book from a plain caller activity and opens the
 * reader through ReaderActivity.launch, so it gets the real launch extras. The helpers click a
 * view or send a key down/up pair, then idle 100 ms so the page settles before its text is read.
 * The tests cover page turns within and across chapters, first- and last-chapter toasts, the
 * panel, saving the position on back, recreation, text-to-speech, the reward video offer and
 * documents that cannot be opened.
 */
package com.tormedex.activity.reader;

import static com.tormedex.TestHost.idle;
import static com.tormedex.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.reader.model.DzFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import utils.BookDbHelper;
import utils.ReaderFlags;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    private Activity from;
    private DzFile book;

    @Before
    public void setUp() throws Exception {
        // from is both the caller for launch and the context for the database checks.
        from = Robolectric.buildActivity(Activity.class).create().get();
        book = ReaderBooks.write(from);
    }

    /** Started as ReaderActivity.launch starts it. */
    private ActivityController<ReaderActivity> open(DzFile doc) {
        ReaderActivity.launch(from, doc, "test");
        ActivityController<ReaderActivity> controller =
                Robolectric.buildActivity(ReaderActivity.class, nextStarted()).setup();
        idle(100);
        return controller;
    }

    private static DzFile chapter(String chapterId) {
        // Names only the book and a chapter; an id with no catelog_info row, such as 999, cannot
        // be opened.
        DzFile doc = new DzFile();
        doc.bookId = ReaderBooks.BOOK_ID;
        doc.chapterId = chapterId;
        return doc;
    }

    private static String page(Activity activity) {
        return ((TextView) activity.findViewById(R.id.reader_page_text)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    private static void key(Activity activity, int keyCode) {
        // Down and up both go through dispatchKeyEvent, as a hardware key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(100);
    }

    private static boolean videoOffered(Activity activity) {
        // The video view may be absent from the layout, so it is checked for null before isShown.
        return activity.findViewById(R.id.recommend_video) != null && activity.findViewById(R.id.recommend_video).isShown();
    }

    @Test
    public void pagesTurnByTapsAndVolumeKeysAcrossChapters() {
        ReaderActivity activity = open(book).get();
        // The paragraph marks give the position: the first page starts at 1-1 and the second at
        // 1-6. Volume up turns back and volume down forward. After chapter 1's last page one next
        // tap shows the video offer and another opens chapter 2; two prev taps from 2-1 go back to
        // 1-6.
        assertTrue(page(activity), page(activity).startsWith("第1章\n【1-1】"));
        click(activity, R.id.reader_area_next);
        assertTrue(page(activity).startsWith("【1-6】"));
        key(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(page(activity).startsWith("第1章"));
        key(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(page(activity).startsWith("【1-6】"));
        click(activity, R.id.reader_area_next);
        assertTrue(videoOffered(activity));
        click(activity, R.id.reader_area_next);
        assertTrue(page(activity).startsWith("第2章\n【2-1】"));
        assertEquals("102", activity.getPresenter().getChapterId());
        click(activity, R.id.reader_area_prev);
        click(activity, R.id.reader_area_prev);
        assertTrue(page(activity).startsWith("【1-6】"));
        assertEquals("101", activity.getPresenter().getChapterId());
    }

    @Test
    public void bookStartAndEndAreTold() {
        ReaderActivity activity = open(book).get();
        click(activity, R.id.reader_area_prev);
        assertEquals("已经是第一章了", ShadowToast.getTextOfLatestToast());
        activity = open(chapter("103")).get();
        // Three taps from the start of chapter 103 pass its end; the reader stays on 103 and shows
        // the last-chapter toast.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.reader_area_next);
        }
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());
        assertEquals("103", activity.getPresenter().getChapterId());
    }

    @Test
    public void centreTapAndMenuKeyShowAndHideThePanel() {
        ReaderActivity activity = open(book).get();
        View panel = activity.findViewById(R.id.readerNewPanel);
        click(activity, R.id.reader_area_menu);
        assertTrue(panel.isShown());
        // The panel title joins the book name and the chapter name.
        assertEquals("山城旧事 第1章", ((TextView) activity.findViewById(R.id.panel_title)).getText().toString());
        key(activity, KeyEvent.KEYCODE_MENU);
        assertFalse(panel.isShown());
        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(panel.isShown());
        // Tapping the panel itself hides it and leaves the page where it was.
        panel.performClick();
        assertFalse(panel.isShown());
        assertTrue(page(activity).startsWith("第1章"));
    }

    @Test
    public void backSavesThePositionAndTheBookReopensAtIt() {
        ReaderActivity activity = open(book).get();
        click(activity, R.id.reader_area_next);
        click(activity, R.id.reader_area_next);
        // Three next taps from 1-1 go to 1-6, the video offer, then 2-1, so back must store 102 in
        // catelogid.
        click(activity, R.id.reader_area_next);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("102", BookDbHelper.findBookRecord(from, ReaderBooks.BOOK_ID).catelogid);
        activity = open(book).get();
        assertTrue(page(activity).startsWith("第2章"));
    }

    @Test
    public void aRecreatedScreenReopensItsDocument() {
        ActivityController<ReaderActivity> controller = open(chapter("101"));
        click(controller.get(), R.id.reader_area_next);
        // recreate destroys and rebuilds the activity; the page starting at 1-6 must come back.
        controller.recreate();
        idle(100);
        assertTrue(page(controller.get()).startsWith("【1-6】"));
    }

    @Test
    public void listeningReadsThroughTheTtsEngineToTheEnd() {
        // 3600000 ms gives an hour of listening time, so no time-out dialog stops the reading.
        UserManager.getInstance().setTtsEndTime(System.currentTimeMillis() + 3600000L);
        ReaderActivity activity = open(chapter("102")).get();
        click(activity, R.id.reader_area_menu);
        click(activity, R.id.panel_tts);
        idle(1000);
        assertEquals("语音朗读结束", ShadowToast.getTextOfLatestToast());
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        // From chapter 102, four utterances read two pages each of chapters 102 and 103, the last
        // starting at 3-6; reading then stops on 103 with the end toast.
        assertEquals(4, spoken.size());
        assertTrue(spoken.get(0).startsWith("第2章\n【2-1】"));
        assertTrue(spoken.get(3).startsWith("【3-6】"));
        assertEquals("103", activity.getPresenter().getChapterId());
        assertFalse(activity.getPresenter().isTtsActive());
    }

    @Test
    public void anUnfinishedRewardVideoGivesNoAdFreeTime() {
        ReaderActivity activity = open(book).get();
        click(activity, R.id.reader_area_next);
        click(activity, R.id.reader_area_next);
        // Tapping the offer must end with the not-finished toast and no ad-free state.
        click(activity, R.id.recommend_video);
        assertEquals("视频播放未完成，无法获取奖励，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ReaderFlags.isAdFree());
    }

    @Test
    public void aDocumentThatCannotBeOpenedFinishesTheScreen() {
        assertTrue(open(chapter("999")).get().isFinishing());
        // Deleting the file named in an existing catelog_info row leaves 101 with no text, and the
        // reader must finish as it does for an unknown id.
        assertTrue(new File(BookDbHelper.findCatalog(from, ReaderBooks.BOOK_ID, "101").path).delete());
        assertTrue(open(chapter("101")).get().isFinishing());
    }

    @Test
    public void vipReadersAreOfferedNoVideoAtTheChapterEnd() {
        // With the stored VIP flag set, two taps go from chapter 1 straight into chapter 2 with no
        // offer between.
        UserManager.getInstance().putInt("dz.sp.is.vip", 1);
        ReaderActivity activity = open(book).get();
        click(activity, R.id.reader_area_next);
        click(activity, R.id.reader_area_next);
        assertFalse(videoOffered(activity));
        assertTrue(page(activity).startsWith("第2章"));
    }

    @Test
    public void listeningWithoutTimeLeftAsksForAVideoAndStops() {
        // No setTtsEndTime here, so listening time is spent; after confirming the dialog only one
        // utterance is made and no time remains.
        ReaderActivity activity = open(book).get();
        click(activity, R.id.reader_area_menu);
        click(activity, R.id.panel_tts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("听书时长耗尽", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        idle(1000);
        assertFalse(activity.getPresenter().hasTtsTime());
        assertEquals(1, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().size());
    }
}
