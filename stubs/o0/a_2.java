/* Stand-in for the newer billing library's connection listener (not served here): told when
 * set-up has finished or the service is gone. */
package o0;

import com.android.billingclient.api.d_2;

public interface a_2 {
    /** Set-up finished with this result. */
    void a(d_2 result);

    /** The billing service was disconnected. */
    void b();
}
