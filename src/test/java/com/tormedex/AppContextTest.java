/*
 * Runs AppContext under Robolectric and checks its start-up work. It covers launch counting and
 * how the "a001" event is tagged, the delayed init that removes books not on the shelf, the ad
 * image loader's guards, the Glide disk-cache folder and the JSON built by DzErrorInfo. The tests
 * share the Application that Robolectric created, whose onCreate has already run once before each
 * test starts.
 */
package com.tormedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.log.error.DzErrorInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.AppConfig;
import stats.StatisticsManager;
import utils.BookDbHelper;
import utils.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

    /** The statistics tag of the start's last "a001" event. */
    private static String a001Tag() {
        // Only log lines written under the statistics tag are searched.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(StatisticsManager.LOG_TAG);
        // reduce((a, b) -> b) keeps the last matching message, and "" is the result when none
        // matched.
        String last = logs.stream().map(l -> l.msg).filter(m -> m.contains("event|a001")).reduce((a, b) -> b).orElse("");
        // Takes the text before the first space. "[dz-e] event|a001|..." gives "[dz-e]", and a
        // message with no space gives "".
        return last.substring(0, last.indexOf(' ') + 1).trim();
    }

    @Test
    public void eachStartCountsALaunchAndTagsAQuickRestart() {
        UserManager userManager = UserManager.getInstance(app);
        // Already 1 because Robolectric ran onCreate once when it created the Application.
        assertEquals(1, userManager.getLaunchCount());
        // Accepting the agreement first means the following starts do not wait for the launch
        // screen.
        userManager.setAgreementAccepted();

        app.onCreate();
        assertEquals(2, userManager.getLaunchCount());
        // A start right after the previous one is tagged "[dz-e]".
        assertEquals("[dz-e]", a001Tag());

        // Moving the stored last launch 6000 ms into the past makes the next start tagged "[dz]"
        // instead.
        userManager.setLaunchTime(System.currentTimeMillis() - 6000);
        app.onCreate();
        assertEquals(3, userManager.getLaunchCount());
        assertEquals("[dz]", a001Tag());
    }

    private static BookInfo book(String id, int isAddBook, int bookfrom) {
        BookInfo book = new BookInfo();
        book.bookid = id;
        book.bookname = "book " + id;
        book.isAddBook = isAddBook;
        book.bookfrom = bookfrom;
        return book;
    }

    @Test
    public void delayedInitRemovesBooksThatAreNotOnTheShelf() {
        // Book 1 is on the shelf and must survive. Book 2 is a plain book off the shelf, and book
        // 3 is a comic off the shelf with a picture row that must also go.
        BookDbHelper.updateBook(app, book("1", BookInfo.ON_SHELF, 0));
        BookDbHelper.updateBook(app, book("2", 0, 0));
        BookDbHelper.updateBook(app, book("3", 0, BookInfo.FROM_COMIC));
        BookDbHelper.getInstance(app).getWritableDatabase()
                .execSQL("INSERT INTO comic_catalog_pic (bookid, catalogid, url) VALUES ('3', 'c1', 'u')");

        AppContext.initDelayed();
        // Idling the main looper runs any work queued there before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<BookInfo> left = BookDbHelper.getBooksNotOnShelf(app);
        // Nothing off the shelf remains, while book 1 is still present.
        assertEquals(0, left.size());
        assertEquals(1, count("SELECT COUNT(*) FROM book_info WHERE bookid = '1'"));
        assertEquals(0, count("SELECT COUNT(*) FROM book_info"
                + " WHERE bookid IN ('2', '3')"));
        // The comic's picture rows go with the comic.
        assertEquals(0, count("SELECT COUNT(*) FROM comic_catalog_pic"));
    }

    private long count(String sql) {
        return android.database.DatabaseUtils.longForQuery(BookDbHelper.getInstance(app).getReadableDatabase(), sql, null);
    }

    @Test
    public void adImageLoaderSkipsEmptyUrlsAndDestroyedScreens() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ImageView view = new ImageView(controller.get());
        // An empty URL must not start a load, so no Glide target is attached to the view.
        AppContext.getAdImageLoader().loadImage("", view);
        assertNull(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        controller.destroy();
        // After the Activity is destroyed, loading into its view must also be skipped.
        AppContext.getAdImageLoader().loadImage("http://127.0.0.1:1/a.png", view);
        assertNull(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        ImageView live = new ImageView(app);
        // A view from the Application context has no Activity to outlive, so the load starts. The
        // check is only that a Glide target was attached, not that an image arrived.
        AppContext.getAdImageLoader().loadRoundImage("http://127.0.0.1:1/a.png", live, 7.9f);
        assertNotNull(live.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void glideCachesIntoTheModulesDiskCache() throws Exception {
        File image = new File(app.getFilesDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // downloadOnly with submit() gives a FutureTarget whose get() blocks until the file is in
        // the disk cache.
        final FutureTarget<File> target = Glide.with(app).downloadOnly().load(Uri.fromFile(image)).submit();
        final File[] cached = new File[1];
        // get() runs on another thread because Glide does not allow blocking get() on the main
        // thread.
        Thread thread = new Thread(() -> {
            try {
                cached[0] = target.get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        thread.start();
        // The main looper is idled while waiting so Glide's main-thread callbacks run under
        // Robolectric's paused looper; join(20) rechecks every 20 ms.
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(20);
        }
        // The module's folder, cache/glide (Glide's own default is image_manager_disk_cache).
        assertEquals(AppConfig.getGlideCacheDir(app).getName(), cached[0].getParentFile().getName());
    }

    @Test
    public void errorInfoJsonHoldsTheErrorDeviceUserAndApp() throws Exception {
        // The province is stored first, so the JSON's user section must carry it.
        UserManager.getInstance(app).putString("dz.sp.user.province", "北京");
        JSONObject json = new JSONObject(DzErrorInfo.newInstance("load_fail")
                .addExtendParam("bookId", "11").setErrorDes("timeout").toJson());
        assertEquals("load_fail", json.getJSONObject("error").getString("name"));
        assertEquals("timeout", json.getJSONObject("error").getString("des"));
        assertEquals("11", json.getJSONObject("error").getJSONObject("extend_map").getString("bookId"));
        assertEquals("android", json.getJSONObject("os").getString("os"));
        assertEquals("北京", json.getJSONObject("user").getString("province"));
        assertEquals("official", json.getJSONObject("app").getString("origin_channel"));
        // The JSON must not include a key named this$0.
        assertFalse(json.has("this$0"));
    }
}
