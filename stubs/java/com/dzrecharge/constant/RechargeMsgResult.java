package com.dzrecharge.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the pay SDK's (com.dzrecharge) pay result: the code that routes it, its error
 * type, the result map, an extra payload and the exception that ended it.
 */
public class RechargeMsgResult {

    public static final String RECHARGE_MONEY = "recharge_money";
    public static final String RECHARGE_WAY = "recharge_way";

    public int resultCode;
    public RechargeErrType errType = new RechargeErrType();
    public Map<String, String> map;
    public Object hostContext;
    public Throwable exception;

    public RechargeMsgResult(HashMap<String, String> params) {
        map = params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }
}
