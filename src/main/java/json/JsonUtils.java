/*
 * Turns JSON text into plain Java collections with the org.json parser.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON helpers.
 */
public class JsonUtils {

    /**
     * The objects of a JSON array as maps of their values' text; empty when the text is none.
     */
    public static ArrayList<HashMap<String, String>> toMap(String json) {
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString gives every value as text, so {"id":5,"vip":true} becomes a map of
                    // "id" to "5" and "vip" to "true"; nested objects become their JSON text.
                    map.put(key, object.optString(key));
                }
                maps.add(map);
            }
        } catch (JSONException | NullPointerException e) {
            return maps;
        }
        return maps;
    }
}
