/* Stand-in for the newer billing library's consume parameters (not served here): the purchase
 * token to consume. */
package o0;

public class b_2 {
    private final String purchaseToken;

    private b_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** A new builder. */
    public static a_2 b() {
        return new a_2();
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class a_2 {
        private String purchaseToken;

        private a_2() {
        }

        /** Sets the purchase token. */
        public a_2 b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** Builds the parameters. */
        public b_2 a() {
            // Null token is kept; the library's build throws instead.
            return new b_2(purchaseToken);
        }
    }
}
