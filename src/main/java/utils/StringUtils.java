/*
 * Small string helpers: putUrlParam sets one query parameter on a URL, and matches is a regex test
 * that treats null as no match.
 */
package utils;

import android.net.Uri;

/**
 * String and URL helpers.
 */
public class StringUtils {

    /**
     * Adds key=value to the URL's query, replacing a value already there; the value is taken as
     * already encoded.
     */
    public static String putUrlParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        // Only when the key is already present is the query rebuilt without it. Example:
        // "a?k=1&x=2" with key k and value 3 becomes "a?x=2" and then "a?x=2&k=3".
        if (uri.getQueryParameter(key) != null) {
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                if (!name.equals(key)) {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
            url = builder.build().toString();
        }
        // The separator is "?" when the URL has no query left, for example after removing its only
        // parameter, and "&" otherwise. The value is appended without encoding.
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * Whether the text matches the regular expression; no text matches nothing.
     */
    public static boolean matches(String text, String regex) {
        return text != null && text.matches(regex);
    }
}
