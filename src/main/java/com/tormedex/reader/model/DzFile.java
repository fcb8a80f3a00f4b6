/*
 * A Parcelable reader document: book id, chapter id and name, file path and character offset.
 * CREATOR rebuilds it through the Parcel constructor, which reads the fields in the same order
 * writeToParcel writes them.
 */
package com.tormedex.reader.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document the reader opens: a chapter of a book, its file, and the reading position in it (a
 * character offset).
 */
public class DzFile implements Parcelable {

    public String bookId;
    public String chapterId;
    public String chapterName;
    public String filePath;
    public long currentPos;

    public DzFile() {
    }

    /**
     * The read order must match writeToParcel exactly. Any reordering would put values in the
     * wrong fields.
     */
    protected DzFile(Parcel in) {
        bookId = in.readString();
        chapterId = in.readString();
        chapterName = in.readString();
        filePath = in.readString();
        currentPos = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookId);
        dest.writeString(chapterId);
        dest.writeString(chapterName);
        dest.writeString(filePath);
        dest.writeLong(currentPos);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static field by name to unparcel DzFile.
     */
    public static final Creator<DzFile> CREATOR = new Creator<DzFile>() {
        @Override
        public DzFile createFromParcel(Parcel in) {
            return new DzFile(in);
        }

        @Override
        public DzFile[] newArray(int size) {
            return new DzFile[size];
        }
    };
}
