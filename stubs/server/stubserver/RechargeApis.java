package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recharge calls, from data/recharge.json: the recharge list ("rechargelist": the lottery's
 * order in lottery mode, else the amounts with the requested pay way selected and the retention
 * offer), an order ("payorder": an unpaid order for a listed amount), an order's state
 * ("ordernotify": paid gives the balance the amount brought, else waiting) and the VIP page
 * ("vipopen": each package's price against the requested balance).
 */
class RechargeApis {

    static void register(final StubServer server) {
        server.register("rechargelist", request -> {
            JSONObject data = data();
            if (request.optInt("recharge_type") == 1) {
                return lottery(data.getJSONObject("lottery"));
            }
            JSONObject list = data.getJSONObject("list");
            String way = request.optString("selectedWay");
            for (String group : new String[]{"cp_list", "np_list"}) {
                JSONArray ways = list.getJSONArray(group);
                for (int i = 0; i < ways.length(); i++) {
                    ways.getJSONObject(i).put("is_selected", way.equals(ways.getJSONObject(i).getString("id")) ? 1 : 0);
                }
            }
            String files = "http://" + server.address() + "/files/";
            list.put("order_retain_img_url", files + list.getString("order_retain_img_url"));
            list.put("order_retain_url", files + list.getString("order_retain_url"));
            return list;
        });
        server.register("payorder", request -> {
            JSONObject money = findMoney(request.optString("moneyId"));
            if (money == null) {
                throw new StubServer.ApiException("1", "充值金额不存在");
            }
            JSONObject details = new JSONObject(request.toString()).put("amount", money.getDouble("pay_money"))
                    .put("give", money.optInt("give")).put("give_vouchers", money.optInt("give_vouchers"));
            return new JSONObject().put("orderId", server.pay.create(details).getString("orderId"));
        });
        server.register("ordernotify", request -> {
            JSONObject order = server.pay.find(request.getJSONArray("orders").getJSONObject(0).optString("orderId"));
            JSONObject answer = new JSONObject(data().getJSONObject("units").toString());
            if (!order.getBoolean("paid")) {
                return answer.put("result", "3").put("tips", "订单尚未支付，请稍后查询");
            }
            return answer.put("result", "1").put("tips", "充值成功").put("remain", order.getInt("give"))
                    .put("vouchers", order.getInt("give_vouchers"));
        });
        server.register("vipopen", request -> {
            JSONObject vip = data().getJSONObject("vip");
            for (String group : new String[]{"vip_zdkf_list", "vip_list"}) {
                JSONArray packages = vip.getJSONArray(group);
                for (int i = 0; i < packages.length(); i++) {
                    JSONObject item = packages.getJSONObject(i);
                    int total = (int) (item.getDouble("price") * 100);
                    item.put("pay_total", total).put("remain_pay", Math.max(0, total - request.optInt("balance")));
                }
            }
            return vip;
        });
    }

    private static JSONObject data() throws Exception {
        return new JSONObject(StubServer.readData("recharge.json"));
    }

    /** The lottery's order, paid in one amount (its payNum) by any of its pay ways. */
    private static JSONObject lottery(JSONObject lottery) throws Exception {
        JSONObject money = new JSONObject().put("id", lottery.getString("rechargeId")).put("is_selected", 1)
                .put("name", lottery.getString("payNum") + "元").put("pay_money", lottery.getDouble("payNum"))
                .put("source_price", lottery.getInt("payNum")).put("give", lottery.getInt("rechargeNum"));
        JSONArray ways = lottery.getJSONArray("pay_ways");
        for (int i = 0; i < ways.length(); i++) {
            ways.getJSONObject(i).put("money_list", new JSONArray().put(money)).put("is_selected", i == 0 ? 1 : 0);
        }
        lottery.remove("pay_ways");
        return new JSONObject().put("lottery", lottery).put("cp_list", ways);
    }

    private static JSONObject findMoney(String moneyId) throws Exception {
        JSONObject data = data();
        if (moneyId.equals(data.getJSONObject("lottery").getString("rechargeId"))) {
            return lottery(data.getJSONObject("lottery")).getJSONArray("cp_list").getJSONObject(0)
                    .getJSONArray("money_list").getJSONObject(0);
        }
        for (String group : new String[]{"cp_list", "np_list"}) {
            JSONArray ways = data.getJSONObject("list").getJSONArray(group);
            for (int i = 0; i < ways.length(); i++) {
                JSONArray moneys = ways.getJSONObject(i).getJSONArray("money_list");
                for (int j = 0; j < moneys.length(); j++) {
                    if (moneyId.equals(moneys.getJSONObject(j).getString("id"))) {
                        return moneys.getJSONObject(j);
                    }
                }
            }
        }
        return null;
    }
}
