/*
 * A book table row, with constants for the shelf and source codes. isAddBook equal to ON_SHELF (2)
 * marks a shelved book, and isComic is true only for bookfrom equal to FROM_COMIC (3).
 */
package com.tormedex.database.bean;

import java.io.Serializable;

/**
 * A row of the book table.
 */
public class BookInfo implements Serializable {

    /** isAddBook: the book is on the shelf. */
    public static final int ON_SHELF = 2;
    /** bookfrom: the book is a comic. */
    public static final int FROM_COMIC = 3;

    public String bookid;
    public String bookname;
    public String author;
    public int bookfrom;
    public int isAddBook;
    public int marketStatus;

    public boolean isComic() {
        return bookfrom == FROM_COMIC;
    }
}
