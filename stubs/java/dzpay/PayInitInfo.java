package dzpay;

import payment.PayProvider;

/**
 * Stand-in for the maker's pay SDK (dzpay), which is not rebuilt: what the app hands to its init.
 */
public class PayInitInfo {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setProvider(PayProvider provider) {
            return this;
        }

        public PayInitInfo build() {
            return new PayInitInfo();
        }
    }
}
