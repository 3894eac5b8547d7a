/* Stand-in for the ads library's load error (not served here): an ad error met while loading. */
package F0;

public class l_2 extends b_2 {
    public l_2(String message) {
        super(message);
    }
}
