/*
 * Plain public fields set by other code; nothing here fills or checks them.
 */
package com.tormedex.bean;

/**
 * The reading position the server keeps for a book, and the tips the reader shows to offer it.
 */
public class BookReadProgressBeanInfo {

    public String listTips;
    public String chapterId;
    public long currentPos;
}
