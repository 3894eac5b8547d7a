/* Stand-in for the play-core task (not served here): a finished task holding its success and
 * result; completion listeners are called at once with the task. */
package y1;

public class i_2 {

    /** Told when the task completes. */
    public interface a_2 {
        void a(i_2 task);
    }

    private final boolean successful;
    private final Object result;

    public i_2(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    /** Whether the task succeeded. */
    public boolean m() {
        return successful;
    }

    /** The result. */
    public Object j() {
        return result;
    }

    /** Adds a completion listener; the task is already complete, so it is called now. */
    public i_2 c(a_2 listener) {
        listener.a(this);
        return this;
    }
}
