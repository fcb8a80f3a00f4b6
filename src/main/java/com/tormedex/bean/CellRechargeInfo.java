/*
 * Public fields only; limitFree stays false until it is set.
 */
package com.tormedex.bean;

/**
 * The reader's bottom purchase bar: its text, and whether it sells the limit-free offer.
 */
public class CellRechargeInfo {

    public String text;
    public boolean limitFree;
}
