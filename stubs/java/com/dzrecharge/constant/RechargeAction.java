package com.dzrecharge.constant;

/**
 * Stand-in for the pay SDK's (com.dzrecharge) pay actions: what a pay flow was started for, with
 * the code its error codes begin with.
 */
public enum RechargeAction {
    NONE("0"),
    RECHARGE("1");

    private final String code;

    RechargeAction(String code) {
        this.code = code;
    }

    public String actionCode() {
        return code;
    }
}
