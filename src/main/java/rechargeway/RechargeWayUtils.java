/*
 * Turns recharge way numbers into text and back.
 */
package rechargeway;

/**
 * Recharge ways as the pages hand them on: the way's number as text.
 */
public class RechargeWayUtils {

    public static String getWayValue(int way) {
        return String.valueOf(way);
    }

    /**
     * The way's number, -1 when the text is none.
     */
    public static int parseWay(String way) {
        // A null string also throws NumberFormatException and so gives -1; 3 becomes "3" and
        // parses back to 3.
        try {
            return Integer.parseInt(way);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
