/*
 * A single public text field with no parsing; it stays null until set.
 */
package com.tormedex.bean;

/**
 * The reward for reading, shown in the reader's bottom bar.
 */
public class ChapterAwardVo {

    public String text;
}
