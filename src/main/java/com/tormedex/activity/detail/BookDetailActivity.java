/*
 * launch starts this screen with the book id in the "bookId" extra, which the plain screen then
 * lists among its extras.
 */
package com.tormedex.activity.detail;

import android.app.Activity;
import android.content.Intent;

import com.tormedex.activity.PlainActivity;

/**
 * A book's detail page, which this build doesn't have: a plain screen with the book's id.
 */
public class BookDetailActivity extends PlainActivity {

    public static void launch(Activity activity, String bookId) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        activity.startActivity(intent);
    }
}
