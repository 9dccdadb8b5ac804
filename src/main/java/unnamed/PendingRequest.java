/*
 * A stored request: two values whose meaning the field that holds it fixes (see MainActivity).
 */
package unnamed;

public final class PendingRequest {
    public final Object payload;
    public final Object extra;

    public PendingRequest(Object payload, Object extra) {
        this.payload = payload;
        this.extra = extra;
    }
}
