/*
 * Stand-in for Google Play services' queued API call (not served): what a client connection asks
 * of a call before and while running it. A RemoteException becomes a status with code 19, the
 * code of a failed remote call.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class QueuedApiCall {
    public static final int REMOTE_EXCEPTION = 19;

    public final int kind;

    public QueuedApiCall(int kind) {
        this.kind = kind;
    }

    public static Status toStatus(RemoteException exception) {
        return new Status(REMOTE_EXCEPTION, exception.getLocalizedMessage(), null);
    }

    public abstract ApiFeature[] getRequiredFeatures(ClientConnection connection);

    public abstract boolean shouldAutoResolveMissingFeatures(ClientConnection connection);

    public abstract int getMethodKey(ClientConnection connection);

    public abstract void reportFailure(Status status);

    public abstract void reportException(Exception exception);

    public abstract void track(CallTracker tracker, boolean resolvable);

    public abstract void run(ClientConnection connection);
}
