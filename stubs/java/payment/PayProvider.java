package payment;

/**
 * Stand-in for the maker's pay SDK's provider (payment), which is not rebuilt.
 */
public class PayProvider {

    private static final PayProvider INSTANCE = new PayProvider();

    public static PayProvider getInstance() {
        return INSTANCE;
    }
}
