/* Stand-in for the carried key-manager library's named key formats, sized for the formats it will hold. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyFormatRegistry {
    public final Map<String, Object> formats;

    public KeyFormatRegistry(int size) {
        this.formats = new LinkedHashMap<>(size * 2);
    }
}
