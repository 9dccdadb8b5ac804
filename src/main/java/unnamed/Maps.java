/*
 * Builds a map from PendingRequest pairs, payload as key and extra as value, in the given order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
    private Maps() {}

    public static Map<Object, Object> of(PendingRequest[] pairs) {
        final Map<Object, Object> map = new LinkedHashMap<>();
        for (PendingRequest pair : pairs) map.put(pair.payload, pair.extra);
        return map;
    }
}
