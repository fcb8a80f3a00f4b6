package com.dzrecharge.constant;

/**
 * Stand-in for the pay SDK's (com.dzrecharge) error type of a pay result: the action's code
 * followed by the error's number, and its description.
 */
public class RechargeErrType {

    private static final String[] DESCRIPTIONS = {"成功", "用户取消", "订单未支付", "网络异常"};
    private String errCode = "";
    private String errDes = "";

    public void setErrCode(String actionCode, int err) {
        errCode = actionCode + String.format("%02d", err);
        errDes = err < DESCRIPTIONS.length ? DESCRIPTIONS[err] : "";
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrDes() {
        return errDes;
    }
}
