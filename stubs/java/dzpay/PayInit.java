package dzpay;

/**
 * Stand-in for the maker's pay SDK (dzpay), which is not rebuilt: init has nothing to set up.
 */
public class PayInit {

    public static void init(PayInitInfo info) {
    }
}
