/* Stand-in for the newer billing library's purchases-updated listener (not served here): told
 * the outcome of a purchase flow. */
package o0;

import java.util.List;

public interface d_2 {
    void a(com.android.billingclient.api.d_2 result, List purchases);
}
