package stubserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server's orders (recharges, VIP): each is created unpaid; only the pay provider's
 * notification ("paynotify", which the billing stand-in sends when a test pays an order) marks one
 * paid.
 */
public class PayApis {

    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Map<String, JSONObject> orders = new HashMap<>();

    static void register(StubServer server) {
        PayApis pay = server.pay;
        server.register("paynotify", request -> {
            JSONObject order = pay.find(request.optString("orderId"));
            order.put("paid", true);
            return new JSONObject().put("orderId", order.getString("orderId"));
        });
    }

    /** A new unpaid order holding the given details; its "orderId" is set here. */
    public synchronized JSONObject create(JSONObject details) throws Exception {
        String orderId = "D" + nextId.incrementAndGet();
        JSONObject order = new JSONObject(details.toString()).put("orderId", orderId).put("paid", false);
        orders.put(orderId, order);
        return order;
    }

    public synchronized JSONObject find(String orderId) throws StubServer.ApiException {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            throw new StubServer.ApiException("1", "订单不存在");
        }
        return order;
    }
}
