/*
 * Writes a fixed test book for the reader tests and, as a Consumer<Intent>, fills an intent with
 * the extras ReaderActivity.launch sets. write stores the book row, then one UTF-8 text file and
 * one catelog_info row per chapter, and returns a document naming only the book. accept builds a
 * throwaway activity, calls write and launch, and copies the started intent's extras.
 */
package com.tormedex.activity.reader;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.tormedex.TestHost;
import com.tormedex.database.bean.BookInfo;
import com.tormedex.reader.model.DzFile;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import utils.BookDbHelper;

/**
 * A book on disk and in the book database: three chapter files, each paragraph marked 【chapter-n】.
 * As AppRun's -Dsetup it also puts the reader's launch() extras into the intent.
 */
public class ReaderBooks implements Consumer<Intent> {

    public static final String BOOK_ID = "3001";

    public static DzFile write(Context context) throws IOException {
        BookInfo book = new BookInfo();
        book.bookid = BOOK_ID;
        book.bookname = "山城旧事";
        book.isAddBook = BookInfo.ON_SHELF;
        // The book row is stored as on the shelf, so BookDbHelper has a record to update when the
        // reader saves a position.
        BookDbHelper.updateBook(context, book);
        SQLiteDatabase db = BookDbHelper.getInstance(context).getWritableDatabase();
        File dir = new File(context.getFilesDir(), "books/" + BOOK_ID);
        dir.mkdirs();
        // Chapter n is stored as catelog id 100 + n, giving 101 to 103, with sort_index n; each
        // file holds a heading line and eight numbered paragraphs.
        for (int chapter = 1; chapter <= 3; chapter++) {
            File file = new File(dir, chapter + ".txt");
            StringBuilder text = new StringBuilder("第" + chapter + "章\n");
            for (int n = 1; n <= 8; n++) {
                text.append("【").append(chapter).append('-').append(n)
                        .append("】雨落在山城的石阶上，巷子深处传来卖花人的吆喝声，老屋的窗后亮起一盏灯。\n");
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
            ContentValues values = new ContentValues();
            values.put("bookid", BOOK_ID);
            values.put("catelogid", String.valueOf(100 + chapter));
            values.put("catelogname", "第" + chapter + "章");
            values.put("path", file.getPath());
            values.put("sort_index", chapter);
            // CONFLICT_REPLACE replaces a conflicting row instead of failing, so a second call
            // rewrites the rows.
            db.insertWithOnConflict("catelog_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        DzFile doc = new DzFile();
        doc.bookId = BOOK_ID;
        // Only bookId is set; the tests add a chapterId themselves when they need one.
        return doc;
    }

    @Override
    public void accept(Intent intent) {
        try {
            Activity from = Robolectric.buildActivity(Activity.class).create().get();
            ReaderActivity.launch(from, write(from), "AppRun");
            intent.putExtras(TestHost.nextStarted());
        } catch (IOException e) {
            // accept cannot throw a checked exception, so an IOException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
