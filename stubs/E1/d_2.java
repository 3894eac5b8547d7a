/* Stand-in for the in-app review library's manager factory (not served here): gives a review
 * manager for the context. */
package E1;

import android.content.Context;

public final class d_2 {
    private d_2() {
    }

    public static c_2 a(Context context) {
        return new c_2();
    }
}
