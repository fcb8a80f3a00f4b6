package com.tormedex.pay;

import java.util.Map;

/**
 * Stand-in for the pay SDK's result callback: success, failure and status changes of a pay flow.
 */
public interface Listener {

    void onSuccess(int action, Map<String, String> result);

    void onFail(Map<String, String> result);

    void onStatusChange(int status, Map<String, String> result);

    void onRechargeStatus(int status, Map<String, String> result);
}
