/*
 * Handles a notification tap and finishes at once without showing any screen. It records the
 * "gt002" statistics event when the launch came from `PushMessageReceiver`. Then it installs an
 * already-downloaded APK found from the "updateUrl" extra, or starts `LocalPushService` with type
 * 3, passing the notification title and the progress flag.
 */
package com.tormedex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tormedex.service.LocalPushService;
import com.iss.app.IssActivity;

import utils.StatisticsUtils;
import utils.DownloadFileUtils;

import java.io.File;

import push.PushMessageReceiver;


/**
 * 处理Push服务的广播接收activity
 *
 */
public class HandlePushActivity extends IssActivity {
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            String msg = launchIntent.getStringExtra("from_msg");
            // The sender is identified by comparing the "from_msg" extra with
            // `PushMessageReceiver`'s class name.
            if (!TextUtils.isEmpty(msg) &&
                    PushMessageReceiver.class.getName().equals(msg)) {
                StatisticsUtils.onEvent(this, "gt002");
            }
        }
        String url = launchIntent.getStringExtra("updateUrl");
        String notiTitle = launchIntent.getStringExtra("notiTitle");
        boolean isLoadShow = launchIntent.getBooleanExtra("showDownloadProgress", false);
        if (!TextUtils.isEmpty(url)) {
            // The APK path is the download directory plus the file name taken from the URL.
            String apkName = DownloadFileUtils.getFileName(url);   // download
            String apkPath = DownloadFileUtils.getDownloadDir() + apkName;// sdCard
            File curFile = new File(apkPath);
            //sd卡下的apk存在且不为空则直接安装，否则交给服务下载
            if (DownloadFileUtils.fileExists(apkPath) && curFile.length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", curFile); //通过FileProvider创建一个content类型的Uri
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    fileUri = Uri.fromFile(curFile);
                }
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                // The service receives the title and the progress flag but no URL extra.
                Intent intentGoService = new Intent(this, LocalPushService.class);
                intentGoService.putExtra("type", 3);
                intentGoService.putExtra("notiTitle", notiTitle);
                intentGoService.putExtra("showDownloadProgress", isLoadShow);
                startService(intentGoService);
            }
        } else {
            Intent intentGoService = new Intent(this, LocalPushService.class);
            intentGoService.putExtra("type", 3);
            intentGoService.putExtra("notiTitle", notiTitle);
            intentGoService.putExtra("showDownloadProgress", isLoadShow);
            startService(intentGoService);
        }

        // Always finishes, whichever branch ran.
        finish();
    }

    @Override
    public void setListener() {
    }

    @Override
    public String getTagName() {
        return "HandlePushActivity";
    }
}
