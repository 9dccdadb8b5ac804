/* Stand-in for Google Play services' connection to a service (not served): the client that calls run on. */
package unnamed;

public final class ClientConnection {
    public final com.google.android.gms.common.internal.a client;

    public ClientConnection(com.google.android.gms.common.internal.a client) {
        this.client = client;
    }
}
