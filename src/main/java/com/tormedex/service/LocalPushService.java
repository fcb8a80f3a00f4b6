/*
 * Handles a start command of type 3 by reading the stored update info, downloading the APK at its
 * URL into the download folder, and then starting HandlePushActivity with that URL. The download
 * runs in a Runnable given to DelayUtils.execute, and the activity start is handed to
 * DelayUtils.post only after the file is written. Every path ends in stopSelf(startId) for its own
 * start, so an ignored command or a failed download does not keep the service running on its
 * account.
 */
package com.tormedex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.dz.lib.utils.ALog;
import com.tormedex.activity.HandlePushActivity;
import com.tormedex.bean.UpdateAppBean;

import java.io.FileOutputStream;
import java.io.IOException;

import net.HttpClient;
import task.DelayUtils;
import utils.DownloadFileUtils;
import utils.UserManager;

/**
 * The app's local work for notifications. Type 3: downloads the update APK that the last update
 * check stored into the download folder, then hands its URL to HandlePushActivity, which opens the
 * installer.
 */
public class LocalPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        UpdateAppBean update = UserManager.getInstance(this).getUpdateAppBean();
        final String url = update == null ? null : update.downloadUrl;
        // A null intent, any type other than 3, or an update without a URL ends the command at
        // once, and nothing is downloaded.
        if (intent == null || intent.getIntExtra("type", 0) != 3 || TextUtils.isEmpty(url)) {
            // stopSelf with the start id stops the service only if no newer start has arrived, so
            // a later command that is already downloading is not cut off.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        DelayUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] apk = HttpClient.request(url, null);
                    // try-with-resources closes the stream even when write throws.
                    try (FileOutputStream out = new FileOutputStream(DownloadFileUtils.getDownloadDir() + DownloadFileUtils.getFileName(url))) {
                        out.write(apk);
                    }
                } catch (IOException e) {
                    // On a failed request or write, the error is only logged and this start stops,
                    // so the installer page is never opened.
                    ALog.printException(e);
                    stopSelf(startId);
                    return;
                }
                DelayUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent install = new Intent(LocalPushService.this, HandlePushActivity.class);
                        // Starting an activity from a service context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.putExtra("updateUrl", url);
                        startActivity(install);
                        stopSelf(startId);
                    }
                });
            }
        });
        // START_NOT_STICKY means that if the process is killed mid-download, the service is not
        // restarted and the download is not retried.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
