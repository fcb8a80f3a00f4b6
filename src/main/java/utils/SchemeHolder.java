package utils;

/**
 * The last scheme URI the app was opened with.
 */
public class SchemeHolder {

    public static String uri;
}
