/*
 * Robolectric tests that start HandlePushActivity as a notification would and check that it always
 * finishes. It logs a gt002 statistics event only for notices from PushMessageReceiver. For an
 * update URL it either opens the package installer through a content URI or, when the APK is not
 * in the download folder, starts LocalPushService, whose result comes back as a new
 * HandlePushActivity intent. setUp gives each test a server, a URL to reader_update.apk on it, a
 * download folder without that file and an empty FileProvider root cache. tearDown stops the
 * server.
 */
package com.tormedex.activity;

import static com.tormedex.TestHost.nextStarted;
import static com.tormedex.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.tormedex.TestHost;
import com.tormedex.bean.UpdateAppBean;
import com.tormedex.service.LocalPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;
import utils.DownloadFileUtils;
import utils.UserManager;
import push.PushMessageReceiver;

@RunWith(RobolectricTestRunner.class)
public class HandlePushActivityTest {

    /**
     * One file name serves both the server path and the local download-folder copy, so the URL and
     * the file the activity looks for always match.
     */
    private static final String APK = "reader_update.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        url = "http://" + server.address() + "/files/" + APK;
        // Deleting first keeps a file left by an earlier test from sending the download case down
        // the installer path.
        new File(DownloadFileUtils.getDownloadDir() + APK).delete();
        // FileProvider keeps its roots for the process; Robolectric gives each test a new storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the screen as a notification does and checks that it finishes. */
    private static void open(Intent intent) {
        // setup() runs the screen through create, start and resume, so the notice is fully handled
        // before finishing is checked.
        Activity activity = Robolectric.buildActivity(HandlePushActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    private Intent notice() {
        return new Intent(app, HandlePushActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Takes the next started activity once, so it must follow the open call that started the
     * installer. It checks a VIEW intent with the APK MIME type on a content URI of the app's
     * file-provider authority, with read permission granted on that URI.
     */
    private void assertInstaller() {
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        assertEquals("com.dianzhong.ssyd.fileprovider", installer.getData().getAuthority());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Scans every dzStatistics line logged so far in the test, so once it is true it stays true;
     * the test therefore checks the false case first.
     */
    private static boolean gt002Logged() {
        return ShadowLog.getLogsForTag("dzStatistics").stream().anyMatch(l -> l.msg.contains("event|gt002"));
    }

    @Test
    public void pushReceiverNoticeLogsGt002() {
        open(notice().putExtra("from_msg", "other"));
        assertFalse(gt002Logged());
        open(notice().putExtra("from_msg", PushMessageReceiver.class.getName()));
        assertTrue(gt002Logged());
    }

    @Test
    public void downloadedApkOpensTheInstaller() throws Exception {
        // The APK is already in the download folder before the screen opens, so the installer is
        // expected without any download.
        Files.write(new File(DownloadFileUtils.getDownloadDir() + APK).toPath(), new byte[]{1, 2, 3});
        open(notice().putExtra("updateUrl", url));
        assertInstaller();
    }

    @Test
    public void missingApkIsDownloadedByTheServiceThenInstalled() throws Exception {
        UpdateAppBean update = new UpdateAppBean();
        update.downloadUrl = url;
        // The stored update bean carries the same URL as the notice extra.
        UserManager.getInstance(app).setUpdateAppBean(update);
        open(notice().putExtra("updateUrl", url).putExtra("notiTitle", "新版本").putExtra("showDownloadProgress", true));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocalPushService.class.getName(), service.getComponent().getClassName());
        // The service intent must carry type 3 and pass on the title and progress flag taken from
        // the notice.
        assertEquals(3, service.getIntExtra("type", 0));
        assertEquals("新版本", service.getStringExtra("notiTitle"));
        assertTrue(service.getBooleanExtra("showDownloadProgress", false));

        // Robolectric only records the start, so the service is run by hand with flags 0 and start
        // id 1.
        Robolectric.buildService(LocalPushService.class, service).create().startCommand(0, 1);
        Intent[] back = new Intent[1];
        // The download finishes asynchronously, so this polls until an intent is started; the
        // one-element array lets the lambda hand that intent out.
        waitFor(() -> (back[0] = nextStarted()) != null);
        assertEquals(HandlePushActivity.class.getName(), back[0].getComponent().getClassName());
        // The downloaded copy must be byte for byte the file the server serves from
        // StubServer.DATA_DIR.
        assertArrayEquals(Files.readAllBytes(new File(StubServer.DATA_DIR, APK).toPath()),
                Files.readAllBytes(new File(DownloadFileUtils.getDownloadDir() + APK).toPath()));
        // Opening the returned intent now finds the file and goes to the installer.
        open(back[0]);
        assertInstaller();
    }
}
