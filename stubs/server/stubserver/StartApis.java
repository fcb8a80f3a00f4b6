package stubserver;

import org.json.JSONObject;

/**
 * The launch's calls: the start configuration (9000) and the splash logo ("splash"), each the
 * entry for the request's channel in data/start.json, else its "default" entry.
 */
class StartApis {

    static void register(final StubServer server) {
        server.register("9000", request -> forChannel("config", request));
        server.register("splash", request -> {
            JSONObject splash = forChannel("splash", request);
            splash.put("url", "http://" + server.address() + "/files/" + splash.getString("image"));
            return splash;
        });
    }

    private static JSONObject forChannel(String section, JSONObject request) throws Exception {
        JSONObject entries = new JSONObject(StubServer.readData("start.json")).getJSONObject(section);
        JSONObject entry = entries.optJSONObject(request.optString("channel"));
        return new JSONObject((entry != null ? entry : entries.getJSONObject("default")).toString());
    }
}
