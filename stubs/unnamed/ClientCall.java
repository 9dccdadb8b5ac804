/* Stand-in for Google Play services' remote call: runs on the client and completes the source. */
package unnamed;

import android.os.RemoteException;

public interface ClientCall {
    void accept(com.google.android.gms.common.internal.a client, TaskSource source) throws RemoteException;
}
