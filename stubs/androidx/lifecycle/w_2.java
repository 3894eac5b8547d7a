/* Stand-in for the lifecycle library's process lifecycle owner (lifecycle-process is not served
 * here): counts the running Application's started activities and calls every observer's f(owner)
 * when the first activity starts after none were started, from onActivityPostStarted so the
 * Application's own onActivityStarted has already run. A different Application (a new test
 * under Robolectric) starts it afresh: no observers, no started activities. */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class w_2 implements l_2 {
    private static final w_2 INSTANCE = new w_2();

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();
    private final List<d_2> observers = new ArrayList<>();
    private Application application;
    private ActivityCounter counter;
    private int startedCount;

    private w_2() {
    }

    /** The process lifecycle owner. */
    public static w_2 o() {
        return INSTANCE;
    }

    /** Its lifecycle. */
    public ProcessLifecycle k() {
        return lifecycle;
    }

    public final class ProcessLifecycle {
        private ProcessLifecycle() {
        }

        /** Adds an observer. */
        public void a(d_2 observer) {
            attach(currentApplication());
            observers.add(observer);
        }
    }

    /** The running Application, which the framework's ActivityThread keeps. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void attach(Application app) {
        if (app == application) {
            return;
        }
        // another Application: a new run of the app, so nothing of the old one is kept
        observers.clear();
        startedCount = 0;
        application = app;
        counter = new ActivityCounter();
        app.registerActivityLifecycleCallbacks(counter);
    }

    private void dispatchStarted() {
        for (d_2 observer : new ArrayList<>(observers)) {
            observer.f(this);
        }
    }

    private final class ActivityCounter implements Application.ActivityLifecycleCallbacks {

        private boolean current() {
            return counter == this;
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            if (current() && ++startedCount == 1) {
                dispatchStarted();
            }
        }

        @Override
        public void onActivityPostStopped(Activity activity) {
            if (current() && startedCount > 0) {
                startedCount--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
