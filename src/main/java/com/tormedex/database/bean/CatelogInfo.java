/*
 * A chapter row whose path points at its downloaded file, with a character offset for the reading
 * position. isAvailable checks that file on disk.
 */
package com.tormedex.database.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * A chapter of a book in the book database: path is its downloaded file.
 */
public class CatelogInfo implements Serializable {

    public String bookid;
    public String catelogid;
    public String catelogname;
    public String path;
    /** The reading position in the chapter (a character offset). */
    public long currentPos;

    /**
     * Whether the chapter's file is on disk; with checkEmpty an empty file doesn't count.
     */
    public boolean isAvailable(boolean checkEmpty) {
        // A null or empty path gives false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile is false for a missing file or a directory. A 0-byte file passes with checkEmpty
        // false but fails with checkEmpty true.
        return file.isFile() && (!checkEmpty || file.length() > 0);
    }
}
