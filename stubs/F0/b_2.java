/* Stand-in for the ads library's error (not served here): an error code and its message. */
package F0;

public class b_2 {
    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The message. */
    public String c() {
        return message;
    }

    @Override
    public String toString() {
        return "Ad error " + code + ": " + message;
    }
}
