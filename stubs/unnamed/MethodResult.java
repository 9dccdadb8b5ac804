/*
 * Stand-in for the Flutter host's reply to one method call. A result that answers through another
 * one keeps it in delegate; the host's own reply has none.
 */
package unnamed;

public abstract class MethodResult {
    public final MethodResult delegate;

    protected MethodResult(MethodResult delegate) {
        this.delegate = delegate;
    }

    public abstract void success(Object result);

    public abstract void error(String code, String message, Object details);

    public abstract void notImplemented();
}
