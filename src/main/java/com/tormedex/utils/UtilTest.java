package com.tormedex.utils;

import com.dz.lib.utils.ALog;
import com.tormedex.AppContext;

import java.io.File;

import utils.DownloadFileUtils;

/**
 * The developer switches: a "dz" folder on the storage root (made from the hidden test page)
 * turns debug logging on.
 */
public class UtilTest {

    public static void check(AppContext app) {
        if (new File(DownloadFileUtils.getSdRootPath() + "dz").isDirectory()) {
            ALog.debugEnabled = true;
        }
    }
}
