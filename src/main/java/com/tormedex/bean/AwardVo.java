/*
 * Holds an award's display text in a final field that only the constructor sets.
 */
package com.tormedex.bean;

/**
 * One entry of an award list; the list shows its text.
 */
public class AwardVo {

    public final String text;

    public AwardVo(int type, int amount, int status, String text) {
        this.text = text;
    }
}
