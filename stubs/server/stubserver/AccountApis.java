package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The account binds (219): each user's bound accounts start from data/accounts.json and change
 * with the binds this server takes. A bind of an account that another user holds is refused:
 * status "3" (with the holder's notice) while that user's cancellation is pending, "4" once it is
 * done, else "1".
 */
class AccountApis {

    private JSONObject data;

    static void register(StubServer server) {
        AccountApis accounts = new AccountApis();
        server.register("219", accounts::bind);
    }

    private synchronized JSONObject bind(JSONObject request) throws Exception {
        if (data == null) {
            data = new JSONObject(StubServer.readData("accounts.json"));
        }
        JSONObject users = data.getJSONObject("users");
        JSONObject user = users.optJSONObject(request.optString("userId"));
        JSONObject kind = kindOfType(request.optString("type"));
        if (user == null || kind == null) {
            throw new StubServer.ApiException("1", "绑定失败");
        }
        String key = kind.getString("key");
        String loginid = request.optString("loginid");
        for (Iterator<String> ids = users.keys(); ids.hasNext(); ) {
            JSONObject holder = users.getJSONObject(ids.next());
            if (user != holder && loginid.equals(holder.getJSONObject("bound").optString(key))) {
                if ("cancelling".equals(holder.optString("state"))) {
                    throw new StubServer.ApiException("3", holder.optString("notice"));
                }
                if ("cancelled".equals(holder.optString("state"))) {
                    throw new StubServer.ApiException("4", "帐号已注销");
                }
                throw new StubServer.ApiException("1", "该" + kind.getString("name") + "已绑定其他帐号");
            }
        }
        user.getJSONObject("bound").put(key, loginid);
        JSONArray list = new JSONArray();
        JSONArray kinds = data.getJSONArray("kinds");
        for (int i = 0; i < kinds.length(); i++) {
            JSONObject row = new JSONObject(kinds.getJSONObject(i).toString());
            row.remove("type");
            list.put(row.put("id", user.getJSONObject("bound").optString(row.getString("key"))));
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject kindOfType(String type) throws Exception {
        JSONArray kinds = data.getJSONArray("kinds");
        for (int i = 0; i < kinds.length(); i++) {
            if (type.equals(kinds.getJSONObject(i).getString("type"))) {
                return kinds.getJSONObject(i);
            }
        }
        return null;
    }
}
