package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tormedex.database.bean.BookInfo;
import com.tormedex.database.bean.CatelogInfo;
import com.tormedex.database.bean.HttpCacheInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's book database: books, their chapters and reading records, comic pictures and
 * records, and cached server answers.
 */
public class BookDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dz_book.db";
    private static final int DB_VERSION = 1;
    private static final String[] SCHEMA = {
            "CREATE TABLE book_info (bookid TEXT PRIMARY KEY, bookname TEXT, author TEXT,"
                    + " bookfrom INTEGER DEFAULT 0, is_add_book INTEGER DEFAULT 0, market_status INTEGER DEFAULT 0)",
            "CREATE TABLE catelog_info (bookid TEXT, catelogid TEXT, catelogname TEXT, path TEXT,"
                    + " sort_index INTEGER DEFAULT 0,"
                    + " PRIMARY KEY (bookid, catelogid))",
            "CREATE TABLE book_record (bookid TEXT, catelogid TEXT, pos INTEGER, time INTEGER)",
            "CREATE TABLE comic_catalog_pic (bookid TEXT, catalogid TEXT, url TEXT)",
            "CREATE TABLE comic_record (bookid TEXT, catalogid TEXT, pic_index INTEGER, time INTEGER)",
            "CREATE TABLE http_cache (cache_key TEXT PRIMARY KEY, response TEXT)"
    };

    private static BookDbHelper instance;
    private Context appContext;

    private BookDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized BookDbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new BookDbHelper(appContext);
            instance.appContext = appContext;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static SQLiteDatabase db(Context context) {
        return getInstance(context).getWritableDatabase();
    }

    public static void updateBook(Context context, BookInfo book) {
        ContentValues values = new ContentValues();
        values.put("bookid", book.bookid);
        values.put("bookname", book.bookname);
        values.put("author", book.author);
        values.put("bookfrom", book.bookfrom);
        values.put("is_add_book", book.isAddBook);
        values.put("market_status", book.marketStatus);
        db(context).insertWithOnConflict("book_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static ArrayList<BookInfo> getBooksNotOnShelf(Context context) {
        return queryBooks(context, "is_add_book != ?", new String[]{String.valueOf(BookInfo.ON_SHELF)});
    }

    private static ArrayList<BookInfo> queryBooks(Context context, String selection, String[] args) {
        ArrayList<BookInfo> books = new ArrayList<>();
        try (Cursor cursor = db(context).query("book_info", null, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                BookInfo book = new BookInfo();
                book.bookid = cursor.getString(cursor.getColumnIndexOrThrow("bookid"));
                book.bookname = cursor.getString(cursor.getColumnIndexOrThrow("bookname"));
                book.author = cursor.getString(cursor.getColumnIndexOrThrow("author"));
                book.bookfrom = cursor.getInt(cursor.getColumnIndexOrThrow("bookfrom"));
                book.isAddBook = cursor.getInt(cursor.getColumnIndexOrThrow("is_add_book"));
                book.marketStatus = cursor.getInt(cursor.getColumnIndexOrThrow("market_status"));
                books.add(book);
            }
        }
        return books;
    }

    private static void deleteByBook(Context context, String table, String column, List<BookInfo> books) {
        SQLiteDatabase db = db(context);
        for (BookInfo book : books) {
            db.delete(table, column + " = ?", new String[]{book.bookid});
        }
    }

    /**
     * Removes the books with their chapters.
     */
    public static void removeBooks(Context context, ArrayList<BookInfo> books) {
        deleteByBook(context, "book_info", "bookid", books);
        deleteByBook(context, "catelog_info", "bookid", books);
    }

    public static void removeBookRecords(Context context, ArrayList<BookInfo> books) {
        deleteByBook(context, "book_record", "bookid", books);
    }

    public static void removeComics(Context context, List<BookInfo> comics) {
        deleteByBook(context, "comic_catalog_pic", "bookid", comics);
    }

    public static void removeComicRecords(Context context, List<BookInfo> comics) {
        deleteByBook(context, "comic_record", "bookid", comics);
    }

    public static CatelogInfo findCatalog(Context context, String bookId, String chapterId) {
        return queryCatalog(context, "SELECT * FROM catelog_info WHERE bookid = ? AND catelogid = ?", bookId, chapterId);
    }

    public static HttpCacheInfo getHttpCache(Context context, String key) {
        try (Cursor cursor = db(context).query("http_cache", new String[]{"response"}, "cache_key = ?",
                new String[]{key}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            HttpCacheInfo info = new HttpCacheInfo();
            info.key = key;
            info.response = cursor.getString(0);
            return info;
        }
    }

    public static void putHttpCache(Context context, String key, String response) {
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("response", response);
        db(context).insertWithOnConflict("http_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static BookInfo findBook(Context context, String bookId) {
        ArrayList<BookInfo> books = queryBooks(context, "bookid = ?", new String[]{bookId});
        return books.isEmpty() ? null : books.get(0);
    }

    private static CatelogInfo queryCatalog(Context context, String sql, String... args) {
        try (Cursor cursor = db(context).rawQuery(sql, args)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CatelogInfo info = new CatelogInfo();
            info.bookid = cursor.getString(cursor.getColumnIndexOrThrow("bookid"));
            info.catelogid = cursor.getString(cursor.getColumnIndexOrThrow("catelogid"));
            info.catelogname = cursor.getString(cursor.getColumnIndexOrThrow("catelogname"));
            info.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            return info;
        }
    }

    /** The book's first chapter in catalogue order. */
    public static CatelogInfo findFirstCatalog(Context context, String bookId) {
        return queryCatalog(context, "SELECT * FROM catelog_info WHERE bookid = ? ORDER BY sort_index LIMIT 1", bookId);
    }

    /** The chapter after (next) or before the given one in catalogue order, or null. */
    public static CatelogInfo findSiblingCatalog(Context context, String bookId, String chapterId, boolean next) {
        return queryCatalog(context, "SELECT * FROM catelog_info WHERE bookid = ? AND sort_index "
                + (next ? ">" : "<") + " (SELECT sort_index FROM catelog_info WHERE bookid = ? AND catelogid = ?)"
                + " ORDER BY sort_index " + (next ? "ASC" : "DESC") + " LIMIT 1", bookId, bookId, chapterId);
    }

    /** Keeps the reading position in the book: one record a book. */
    public static void saveBookRecord(Context context, String bookId, String chapterId, long pos) {
        SQLiteDatabase db = db(context);
        db.delete("book_record", "bookid = ?", new String[]{bookId});
        ContentValues values = new ContentValues();
        values.put("bookid", bookId);
        values.put("catelogid", chapterId);
        values.put("pos", pos);
        values.put("time", System.currentTimeMillis());
        db.insert("book_record", null, values);
    }

    /** The chapter where the book was left, with the position in it, or null. */
    public static CatelogInfo findBookRecord(Context context, String bookId) {
        try (Cursor cursor = db(context).query("book_record", new String[]{"catelogid", "pos"}, "bookid = ?",
                new String[]{bookId}, null, null, null)) {
            CatelogInfo info = cursor.moveToFirst() ? findCatalog(context, bookId, cursor.getString(0)) : null;
            if (info != null) {
                info.currentPos = cursor.getLong(1);
            }
            return info;
        }
    }
}
