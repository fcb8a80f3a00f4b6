/*
 * Reads only bookName from the server's JSON, as an empty string when the key is missing, and
 * returns itself so the call can be chained.
 */
package com.tormedex.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A book as the server describes it.
 */
public class BookDetailInfoResBean implements Serializable {

    public String bookName;

    public BookDetailInfoResBean parseJSON(JSONObject json) {
        bookName = json.optString("bookName");
        return this;
    }

    public String getBookName() {
        return bookName;
    }
}
