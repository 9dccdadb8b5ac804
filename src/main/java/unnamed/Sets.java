/*
 * Set helper of the app, handed on to kotlin-stdlib.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class Sets {
    private Sets() {}

    public static Set<Object> set(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
