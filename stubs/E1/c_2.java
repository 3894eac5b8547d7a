/* Stand-in for the in-app review library's manager (not served here; no review service is
 * rebuilt): requesting a review flow succeeds at once with a review info, and launching it
 * completes at once, successfully, with no screen. */
package E1;

import android.app.Activity;

import y1.i_2;

public class c_2 {
    c_2() {
    }

    /** Requests a review flow; the task's result is an E1.b_2. */
    public i_2 b() {
        return new i_2(true, new b_2());
    }

    /** Launches the review flow. */
    public i_2 a(Activity activity, b_2 reviewInfo) {
        return new i_2(true, null);
    }
}
