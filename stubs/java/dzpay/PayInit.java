package dzpay;

/**
 * Stand-in for the maker's pay SDK (dzpay), which is not rebuilt: the billing stand-in needs no
 * init.
 */
public class PayInit {

    public static void init(PayInitInfo info) {
    }
}
