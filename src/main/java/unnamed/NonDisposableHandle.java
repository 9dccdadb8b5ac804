/*
 * Singleton no-op handle: dispose does nothing, getParent returns null, and childCancelled returns
 * false for every cause, so nothing is propagated through it.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/**
 * A handle whose disposal does nothing and which has no parent.
 */
public final class NonDisposableHandle
    implements DisposableHandle, ChildHandle {

    public static final NonDisposableHandle instance = new NonDisposableHandle();

    @Override
    public final boolean
    childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public final void
    dispose() {}

    @Override
    public final Job
    getParent() {
        return null;
    }

    @Override
    public final String
    toString() {
        return "NonDisposableHandle";
    }

}
