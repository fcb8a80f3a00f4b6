/*
 * Builds the ordernotify request from a list of orders and parses the answer into
 * OrderNotifyBeanInfo; the call runs on the caller's thread and blocks until the answer comes.
 */
package request;

import android.content.Context;

import com.dzrecharge.bean.OrderNotifyBeanInfo;

import net.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The recharge requests to the server.
 */
public class RechargeRequest {

    private static final RechargeRequest INSTANCE = new RechargeRequest();

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static RechargeRequest getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Asks the server for the state of the orders ("ordernotify"); times counts the asks.
     */
    public OrderNotifyBeanInfo notifyOrder(String type, int times, ArrayList<HashMap<String, String>> maps) throws Exception {
        JSONArray orders = new JSONArray();
        for (HashMap<String, String> map : maps) {
            // Each map becomes one JSON object of its key/value strings; an empty list sends an
            // empty orders array.
            orders.put(new JSONObject(map));
        }
        JSONObject params = new JSONObject().put("type", type).put("times", times).put("orders", orders);
        // Network and JSON errors are thrown to the caller.
        return new OrderNotifyBeanInfo().parseJSON(HttpClient.call("ordernotify", params));
    }
}
