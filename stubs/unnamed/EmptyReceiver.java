/* Stand-in naming kotlin's receiver of an unbound reference, taken from kotlin-stdlib. */
package unnamed;

import kotlin.jvm.internal.CallableReference;

public final class EmptyReceiver {
    public static final Object INSTANCE = CallableReference.NO_RECEIVER;

    private EmptyReceiver() {}
}
