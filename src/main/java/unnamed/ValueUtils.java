/*
 * Null-safe equality, handed on to kotlin-stdlib.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ValueUtils {
    private ValueUtils() {}

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
