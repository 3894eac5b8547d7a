/* Stand-in for the ads library's error (not served here): its message. */
package F0;

public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    /** The message. */
    public String c() {
        return message;
    }
}
