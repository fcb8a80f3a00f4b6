/*
 * Two public fields, the book's id and name, with no parsing or checks.
 */
package com.tormedex.bean;

/**
 * A book recommended at a chapter's end.
 */
public class BookSimpleBean {

    public String bookId;
    public String bookName;
}
