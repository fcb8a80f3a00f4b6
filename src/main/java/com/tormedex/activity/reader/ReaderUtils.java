/*
 * isPrevContent is true for a null file or one whose chapterId is null or empty; any file with a
 * chapter id counts as inside the book.
 */
package com.tormedex.activity.reader;

import android.text.TextUtils;

import com.tormedex.reader.model.DzFile;

/**
 * Reader helpers.
 */
public class ReaderUtils {

    /** The document comes before the book's chapters (none is open yet): no chapter-end block. */
    public static boolean isPrevContent(DzFile file) {
        return file == null || TextUtils.isEmpty(file.chapterId);
    }
}
