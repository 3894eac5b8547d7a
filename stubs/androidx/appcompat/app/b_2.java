/* Stand-in for an AppCompat alert dialog class (not in appcompat 1.0.0): a framework
 * AlertDialog; its builder a_2 creates an empty one that the caller fills with setContentView. */
package androidx.appcompat.app;

import android.content.Context;

public class b_2 extends android.app.AlertDialog {

    protected b_2(Context context) {
        super(context);
    }

    public static class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** Creates the dialog. */
        public b_2 a() {
            return new b_2(context);
        }
    }
}
