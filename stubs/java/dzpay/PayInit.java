package dzpay;

/**
 * Stand-in for the maker's pay SDK (dzpay), which is not rebuilt: init keeps the given info.
 */
public class PayInit {

    private static PayInitInfo initInfo;

    public static void init(PayInitInfo info) {
        initInfo = info;
    }
}
