/* Stand-in for the lifecycle library's default observer interface (not served here): f(owner)
 * is called when the owner comes to the foreground; by default it does nothing. */
package androidx.lifecycle;

public interface d_2 {

    /** The owner has started (the app came to the foreground). */
    default void f(l_2 owner) {
    }
}
