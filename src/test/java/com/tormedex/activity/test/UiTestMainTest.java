/*
 * Robolectric tests of the in-app test page UiTestMain, opened as the About screen opens it. Each
 * test finds buttons by their text with a depth-first search of rootView, then clicks them, or
 * first types into the EditText at index 0 of the button's row. Results are read from settings,
 * toasts, dialogs, logs, started intents and files. Covered are the info box lines, style
 * switching with relaunch, crash buttons, the red dot, the award list, the book and web openers
 * with their empty-input toasts, the resets, the HTML sample and chapter export.
 */
package com.tormedex.activity.test;

import static com.tormedex.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.activity.AboutActivity;
import com.tormedex.activity.CenterDetailActivity;
import com.tormedex.activity.LogoActivity;
import com.tormedex.activity.detail.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.BookDbHelper;
import utils.DisplayUtils;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
public class UiTestMainTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Settings are set up before the page opens and checked after it acts, all through UserManager
     * on the application context.
     */
    private final UserManager settings = UserManager.getInstance(app);

    /** The page as the About screen opens it: three quick taps on its image. */
    private UiTestMain open() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            about.findViewById(R.id.imageview_about_img).performClick();
        }
        // The three taps start UiTestMain, and the page is built from that started intent.
        return Robolectric.buildActivity(UiTestMain.class, nextStarted()).setup().get();
    }

    private static Button button(View view, String text) {
        // Returns the first Button in depth-first order whose text matches, or null; click then
        // throws a NullPointerException, so a renamed button fails the test there.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(UiTestMain page, String text) {
        button(page.rootView, text).performClick();
    }

    /** Types into the edit field of the button's row, then clicks the button. */
    private static void enter(UiTestMain page, String buttonText, String input) {
        Button button = button(page.rootView, buttonText);
        ((EditText) ((ViewGroup) button.getParent()).getChildAt(0)).setText(input);
        button.performClick();
    }

    private static String format(long millis) {
        // Uses the default locale and time zone, so the expected text is built the same way the
        // page's is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    @Test
    public void infoBoxShowsUserPackageChannelVersionBuildAndInstallTime() {
        settings.putString("dz.sp.user.id", "u100");
        DisplayUtils.setCurrentChannel(app, "store");
        settings.setInstallTime(1700000000L);
        String[] lines = ((TextView) open().rootView.getChildAt(0)).getText().toString().split("\n");
        assertEquals("uid: u100", lines[0]);
        assertEquals("pkna: com.dianzhong.ssyd", lines[1]);
        assertEquals("chid: store", lines[2]);
        assertEquals("version: 1.0.0[1]", lines[3]);
        // Only the pattern of the build time is checked because it changes with every build.
        assertTrue(lines[4], lines[4].matches("build: 20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("install:" + format(1700000000000L) + "(" + settings.getLaunchDays() + ")", lines[5]);
    }

    @Test
    public void styleButtonsOfBothBoxesStoreTheStyleAndRelaunch() {
        UiTestMain page = open();
        // Each pair holds a button text from one box and the style value it stores.
        String[][] styles = {{"2(紫色)", "style2"}, {"20", "style20"}};
        for (String[] style : styles) {
            click(page, style[0]);
            assertEquals(style[1], settings.getString("dz_style_type"));
            assertEquals("马上重启切换样式 " + style[0] + " @" + style[1], ShadowToast.getTextOfLatestToast());
            Intent relaunch = nextStarted();
            assertEquals(LogoActivity.class.getName(), relaunch.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TASK makes the relaunch of LogoActivity replace the current
            // task.
            assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }

    @Test
    public void crashButtonsGoToBuglyWhichIsNotInitialised() {
        UiTestMain page = open();
        // Clearing the logs first means the count holds only the lines from these three clicks:
        // one refusal each, while the page keeps running.
        ShadowLog.clear();
        for (String crash : new String[]{"java", "anr", "native"}) {
            click(page, crash);
        }
        long refused = ShadowLog.getLogsForTag("CrashReport").stream()
                .filter(log -> log.msg.startsWith("CrashReport has not been initialed!")).count();
        assertEquals(3, refused);
        assertFalse(page.isFinishing());
    }

    @Test
    public void redDotIsSetAndClearedAndCellShowsTheAwardList() {
        UiTestMain page = open();
        click(page, "设置红点");
        assertEquals(1, settings.getInt("dz.sp.red.dot"));
        click(page, "清除红点");
        assertEquals(0, settings.getInt("dz.sp.red.dot"));
        click(page, "CELL");
        ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The award list has 21 items, and "开启宝箱" is the third.
        assertEquals(21, dialog.getItems().length);
        assertEquals("开启宝箱", dialog.getItems()[2].toString());
    }

    @Test
    public void bookDetailNeedsAnIdThenOpensTheBook() {
        UiTestMain page = open();
        // A plain click uses the id already in the field, 11000001253; typing an empty string
        // gives the prompt toast and no start.
        click(page, "查看");
        Intent next = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11000001253", next.getStringExtra("bookId"));
        enter(page, "查看", "");
        assertEquals("请输入图书ID", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void resetButtonsClearGuideGenderAndChannel() {
        settings.putBoolean("isAppInitialized", true);
        settings.putInt("dz.sp.reading.gender", 1);
        DisplayUtils.setCurrentChannel(app, "store");
        UiTestMain page = open();
        click(page, "重新初始化引导页");
        click(page, "重新初始化男女");
        click(page, "渠道号清空重来");
        assertFalse(settings.getBoolean("isAppInitialized"));
        assertEquals(-1, settings.getInt("dz.sp.reading.gender"));
        // The channel reset leaves an empty string.
        assertEquals("", DisplayUtils.getCurrentChannel(app));
    }

    @Test
    public void webNeedsAnAddressThenOpensItWithHttp() {
        UiTestMain page = open();
        enter(page, "打开", "");
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        enter(page, "打开", "m.reader.example/page");
        Intent next = nextStarted();
        assertEquals(CenterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.reader.example/page", next.getStringExtra("url"));
        assertEquals("网络访问", next.getStringExtra("title"));
        assertEquals("9999", next.getStringExtra("web"));
    }

    @Test
    public void htmlSampleShowsAndTappingClearsIt() {
        UiTestMain page = open();
        click(page, "HtmlText样式");
        String shown = page.msgText.getText().toString();
        assertTrue(shown, shown.startsWith("常规字体sub-下标sup-small上标"));
        // The sample is rendered from HTML, so no tags are left in the shown text; a tap replaces
        // it with "clean~~".
        assertFalse(shown.contains("<b>"));
        page.msgText.performClick();
        assertEquals("clean~~", page.msgText.getText().toString());
    }

    @Test
    public void chapterExportCopiesADownloadedChapterOnly() throws Exception {
        UiTestMain page = open();
        click(page, "导出");
        // The ids already in the field point at a chapter that is not downloaded; clearing the
        // field gives the prompt for both ids instead.
        assertEquals("章节未下载", ShadowToast.getTextOfLatestToast());
        enter(page, "导出", "");
        assertEquals("请输入书籍id和章节id", ShadowToast.getTextOfLatestToast());

        File chapter = new File(app.getFilesDir(), "book/77/5.txt");
        chapter.getParentFile().mkdirs();
        Files.write(chapter.toPath(), "第五章 正文".getBytes(StandardCharsets.UTF_8));
        ContentValues row = new ContentValues();
        row.put("bookid", "77");
        row.put("catelogid", "5");
        row.put("path", chapter.getPath());
        BookDbHelper.getInstance(app).getWritableDatabase().insert("catelog_info", null, row);
        // "77-5" is the book id and chapter id joined by a hyphen; the copy under dzOutput takes
        // that name and must hold the same UTF-8 text.
        enter(page, "导出", "77-5");
        File out = new File(Environment.getExternalStorageDirectory(), "dzOutput/77-5.txt");
        assertEquals("导出成功\n" + out.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals("第五章 正文", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }
}
