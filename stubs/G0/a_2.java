/* Stand-in for the ads library's app-open ad request (not served here): a request with no
 * options. */
package G0;

public class a_2 {

    private a_2() {
    }

    public static class a_3 {

        /** Builds the request. */
        public a_2 l() {
            return new a_2();
        }
    }
}
