/*
 * parseJSON reads the "books" array from a JSON text and wraps each entry's "book" object in a
 * PackBookItem. An entry without a book still becomes an item, with book set to null. Any parse
 * failure returns null rather than a partial result.
 */
package com.tormedex.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The books of a pack order.
 */
public class PackBook implements Serializable {

    public List<PackBookItem> books;

    /**
     * Null when the text is not the pack's JSON.
     */
    public PackBook parseJSON(String json) {
        try {
            // getJSONArray and getJSONObject throw when "books" is missing or an entry isn't an
            // object, so either case makes the method return null.
            JSONArray array = new JSONObject(json).getJSONArray("books");
            // books is replaced before the loop; if a later entry fails, this object keeps a
            // partial list, but the caller gets null.
            books = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                PackBookItem item = new PackBookItem();
                JSONObject book = array.getJSONObject(i).optJSONObject("book");
                // For example, [{"book":{…}}, {}] gives two items, the second with book null.
                item.book = book != null ? new BookDetailInfoResBean().parseJSON(book) : null;
                books.add(item);
            }
            return this;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static class PackBookItem implements Serializable {
        public BookDetailInfoResBean book;
    }
}
