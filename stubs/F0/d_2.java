/* Stand-in for the ads library's ad listener (not served here): k() is called when an ad has
 * loaded; by default it does nothing. */
package F0;

public abstract class d_2 {

    /** An ad has loaded. */
    public void k() {
    }
}
