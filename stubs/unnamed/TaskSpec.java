/*
 * Stand-in for Google Play services' description of a task call (not served): where it comes
 * from, its data (a ClientCall or the required features), auto-resolve and the method key.
 */
package unnamed;

public final class TaskSpec {
    public final Object origin;
    public final Object data;
    public final boolean autoResolve;
    public final int methodKey;

    public TaskSpec(Object origin, Object data, boolean autoResolve, int methodKey) {
        this.origin = origin;
        this.data = data;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }
}
