package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The auto-renew VIP: "vipOrder" creates an unpaid order for a plan of data/autovip.json (refused
 * for an unknown plan) and answers its id and sign page; "vipCheck" answers whether the VIP of an
 * order is open, which it is only once the order was paid.
 */
class VipApis {

    static void register(final StubServer server) {
        server.register("vipOrder", request -> {
            JSONObject plan = findPlan(request.optString("planId"), request.optString("id"));
            JSONObject order = server.pay.create(new JSONObject().put("type", "autoVip")
                    .put("planId", plan.getString("planId")).put("id", plan.getString("id"))
                    .put("price", plan.getString("price")));
            String orderId = order.getString("orderId");
            return new JSONObject().put("orderId", orderId)
                    .put("signUrl", "http://" + server.address() + "/files/autovip_sign.html?orderId=" + orderId);
        });
        server.register("vipCheck", request -> {
            JSONObject order = server.pay.find(request.optString("orderId"));
            boolean open = "autoVip".equals(order.optString("type")) && order.getBoolean("paid");
            return new JSONObject().put("orderId", order.getString("orderId")).put("open", open);
        });
    }

    private static JSONObject findPlan(String planId, String id) throws Exception {
        JSONArray plans = new JSONObject(StubServer.readData("autovip.json")).getJSONArray("plans");
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            if (plan.getString("planId").equals(planId) && plan.getString("id").equals(id)) {
                return plan;
            }
        }
        throw new StubServer.ApiException("1", "套餐不存在");
    }
}
