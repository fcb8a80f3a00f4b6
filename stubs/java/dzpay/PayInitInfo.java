package dzpay;

import payment.PayProvider;

/**
 * Stand-in for the maker's pay SDK (dzpay), which is not rebuilt: what the app hands to its init.
 */
public class PayInitInfo {

    private final PayProvider provider;

    private PayInitInfo(PayProvider provider) {
        this.provider = provider;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private PayProvider provider;

        public Builder setProvider(PayProvider provider) {
            this.provider = provider;
            return this;
        }

        public PayInitInfo build() {
            return new PayInitInfo(provider);
        }
    }
}
