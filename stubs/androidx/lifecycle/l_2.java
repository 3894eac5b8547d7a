/* Stand-in for the lifecycle library's owner interface (lifecycle-process is not served here):
 * marks an object that has a lifecycle; w_2 is the one the app uses. */
package androidx.lifecycle;

public interface l_2 {
}
