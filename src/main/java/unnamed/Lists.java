/*
 * List helpers of the app, handed on to kotlin-stdlib.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Lists {
    private Lists() {}

    public static List<Object> of(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List<Object> listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
