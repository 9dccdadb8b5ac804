/* Stand-in for the carried encoder library's property map helpers. */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PropertyMaps {
    private PropertyMaps() {}

    public static HashMap<Class<?>, Object> create(Class<?> type, Object value) {
        final HashMap<Class<?>, Object> properties = new HashMap<>();
        properties.put(type, value);
        return properties;
    }

    public static Map<Class<?>, Object> toUnmodifiable(HashMap<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(properties);
    }
}
