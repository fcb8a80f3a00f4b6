package utils;

/**
 * The device style the app's pages follow, from the style type.
 */
public class DeviceStyleUtils {

    public static boolean isStyle18() {
        return "style18".equals(ShelfStyleUtils.getStyleType());
    }
}
