// Stand-in for Play services' Task, as the Firebase stand-ins hand it out: a task that is
// already finished, with its result or its exception. Listeners added to it are told at once.
package c.a.a.b.k;

import android.app.Activity;

public class i<T> {
    private final T result;
    private final Exception exception;

    private i(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> i<T> succeeded(T result) {
        return new i<>(result, null);
    }

    public static <T> i<T> failed(Exception exception) {
        return new i<>(null, exception);
    }

    /** Whether it succeeded. */
    public boolean s() {
        return exception == null;
    }

    /** Its exception, null on success. */
    public Exception n() {
        return exception;
    }

    /** Its result. */
    public T o() {
        // Null on failure; Play services throws.
        return result;
    }

    /** Adds a completion listener. */
    public i<T> c(d_2<T> listener) {
        // Called at once on this thread; Play services posts listeners to the main thread.
        listener.a(this);
        return this;
    }

    /** Adds a completion listener for that activity. */
    public i<T> b(Activity activity, d_2<T> listener) {
        return c(listener);
    }

    /** Adds a failure listener for that activity. */
    public i<T> e(Activity activity, e_2 listener) {
        if (exception != null) {
            listener.c(exception);
        }
        return this;
    }
}
