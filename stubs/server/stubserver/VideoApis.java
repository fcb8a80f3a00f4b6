package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The video flow ("videoFlow"): the page of data/videos.json that the request asks for (its
 * "index" from 0 and "size"), each cover as the address of its file, and whether more follow.
 */
class VideoApis {

    static void register(final StubServer server) {
        server.register("videoFlow", request -> {
            JSONArray videos = new JSONArray(StubServer.readData("videos.json"));
            int size = request.getInt("size");
            int from = request.getInt("index") * size;
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(from + size, videos.length()); i++) {
                JSONObject video = videos.getJSONObject(i);
                list.put(video.put("cover", "http://" + server.address() + "/files/" + video.getString("cover")));
            }
            return new JSONObject().put("list", list).put("hasMore", from + size < videos.length());
        });
    }
}
