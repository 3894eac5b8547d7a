/* Stand-in for the ads library's ad request (not served here): a request with no options. */
package F0;

public class g_2 {

    protected g_2() {
    }

    public static class a_2 {

        /** Builds the request. */
        public g_2 k() {
            return new g_2();
        }
    }
}
