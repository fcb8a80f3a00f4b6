/*
 * Serializes a string map as JSON object text, for example {"a":"1"}.
 */
package params;

import org.json.JSONObject;

import java.util.Map;

/**
 * Params as text.
 */
public class ParamsUtils {

    public static String encode(Map<String, String> params) {
        return new JSONObject(params).toString();
    }
}
