/* Stand-in for the ads library's app-open ad (not served here; no ad service is rebuilt): a load
 * serves a blank ad at once, reported loaded on the main looper; showing it reports it shown and
 * then dismissed, as no screen is put up. */
package H0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import F0.k_2;

public class a_2 {
    private k_2 fullScreenCallback;

    private a_2() {
    }

    /** Loads an app-open ad and reports it to the callback. */
    public static void b(Context context, String adUnitId, G0.a_2 request, a_3 callback) {
        a_2 ad = new a_2();
        new Handler(Looper.getMainLooper()).post(() -> callback.b(ad));
    }

    /** Sets the full-screen content callback. */
    public void c(k_2 callback) {
        fullScreenCallback = callback;
    }

    /** Shows the ad. */
    public void d(Activity activity) {
        if (fullScreenCallback != null) {
            fullScreenCallback.e();
            fullScreenCallback.b();
        }
    }

    /** Told the outcome of a load. */
    public abstract static class a_3 {

        /** The load failed. */
        public void a(F0.l_2 error) {
        }

        /** The ad (an H0.a_2) has loaded. */
        public void b(Object ad) {
        }
    }
}
