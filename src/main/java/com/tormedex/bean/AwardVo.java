package com.tormedex.bean;

/**
 * One entry of an award list: its type, amount, status (a treasure box to open is 3) and text.
 */
public class AwardVo {

    public final int type;
    public final int amount;
    public final int status;
    public final String text;

    public AwardVo(int type, int amount, int status, String text) {
        this.type = type;
        this.amount = amount;
        this.status = status;
        this.text = text;
    }
}
