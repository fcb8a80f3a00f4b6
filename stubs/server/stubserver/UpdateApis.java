package stubserver;

import org.json.JSONObject;

/**
 * The update check (230): the latest version in data/update.json against the version the request
 * sends; the download page is served from data/ too.
 */
class UpdateApis {

    static void register(final StubServer server) {
        server.register("230", request -> {
            JSONObject latest = new JSONObject(StubServer.readData("update.json"));
            String version = latest.getString("version");
            return new JSONObject()
                    .put("newVersion", compare(version, request.getString("version")) > 0)
                    .put("updateVersion", version)
                    .put("updateMsg", latest.getString("msg"))
                    .put("downloadUrl", "http://" + server.address() + "/files/" + latest.getString("page"));
        });
    }

    /** Compares dotted version numbers part by part ("1.10.0" is after "1.9.2"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
