/*
 * One public text field set by other code; nothing here parses or checks it.
 */
package com.tormedex.bean;

/**
 * The recharge offer shown in the chapter-end block.
 */
public class CellRechargeBean {

    public String text;
}
