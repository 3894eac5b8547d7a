/* Stand-in for the ads library's full-screen content callback (not served here): told when a
 * full-screen ad was shown, dismissed or failed to show; by default it does nothing. */
package F0;

public abstract class k_2 {

    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(b_2 error) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
