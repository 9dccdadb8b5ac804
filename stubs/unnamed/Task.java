/*
 * Stand-in for Google Play services' task (not served): completes once, with a result or an
 * exception, and then runs its completion listeners; a listener added later runs at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Task {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void addOnCompleteListener(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Completes the task; false when it was already complete. */
    boolean complete(Object result, Exception exception) {
        final List<Runnable> waiting;
        synchronized (this) {
            if (complete) return false;
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : waiting) listener.run();
        return true;
    }
}
