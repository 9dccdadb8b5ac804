/*
 * Wraps a TaskSpec as a queued API call whose outcome is delivered through a TaskSource. The
 * required features, the auto-resolve flag and the method key all come straight from the TaskSpec.
 * run hands the connection's client and the task source to the client call, and failures are
 * turned into exceptions set on that same source.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ApiCall extends QueuedApiCall {
    public final TaskSpec request;
    public final ExceptionMapper resultHandler;
    public final TaskSource taskSource;

    public ApiCall(int kind, TaskSpec request, TaskSource taskSource, ExceptionMapper resultHandler) {
        super(kind);
        this.taskSource = taskSource;
        this.request = request;
        this.resultHandler = resultHandler;
        // Kind 2 cannot be combined with auto-resolve; construction ends with either the helper's
        // exception or the following throw.
        if (kind == 2 && request.autoResolve) {
            Errors.illegalArgument("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final ApiFeature[] getRequiredFeatures(ClientConnection connection) {
        return (ApiFeature[]) this.request.data;
    }

    @Override
    public final boolean shouldAutoResolveMissingFeatures(ClientConnection connection) {
        return this.request.autoResolve;
    }

    @Override
    public final int getMethodKey(ClientConnection connection) {
        return this.request.methodKey;
    }

    @Override
    public final void reportFailure(Status status) {
        StatusException exception;
        // A Status with its g field set becomes a ResolvableStatusException, and any other Status
        // becomes a plain StatusException.
        if (status.g != null) {
            exception = new ResolvableStatusException(status);
        } else {
            exception = new StatusException(status);
        }
        this.taskSource.setException(exception);
    }

    @Override
    public final void reportException(Exception exception) {
        this.taskSource.setException(exception);
    }

    /**
     * Records the task source as pending together with the resolvable flag, then attaches a
     * completion listener built from the same tracker and source.
     */
    @Override
    public final void track(CallTracker tracker, boolean resolvable) {
        TaskSource taskSource = this.taskSource;
        tracker.pending.put(taskSource, resolvable);
        taskSource.task.addOnCompleteListener(new TrackingListener(tracker, taskSource));
    }

    @Override
    public final void run(ClientConnection connection) {
        try {
            TaskSource taskSource = this.taskSource;
            try {
                ((ClientCall) ((TaskSpec) this.request.origin).data).accept(connection.client, taskSource);
                return;
            } catch (DeadObjectException e) {
                throw e;
            } catch (RemoteException e) {
                reportFailure(QueuedApiCall.toStatus(e));
                return;
            } catch (RuntimeException e) {
                taskSource.setException(e);
                return;
            }
        } catch (Throwable t) {
            // Lets anything else escape unchanged, checked or not, without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * The unchecked cast to T makes the compiler treat any Throwable as unchecked, and the
     * declared RuntimeException return lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
