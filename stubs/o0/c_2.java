/* Stand-in for the newer billing library's consume listener (not served here): told the result
 * of consuming a purchase token. */
package o0;

import com.android.billingclient.api.d_2;

public interface c_2 {
    void a(d_2 result, String purchaseToken);
}
