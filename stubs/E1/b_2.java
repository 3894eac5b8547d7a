/* Stand-in for the in-app review library's review info (not served here): the token that lets
 * a review flow be launched; it carries nothing. */
package E1;

public class b_2 {
    b_2() {
    }
}
