/* Stand-in for Google Play services' tracker of calls in flight (not served): each pending source and whether it may resolve. */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CallTracker {
    public final Map<TaskSource, Boolean> pending = Collections.synchronizedMap(new LinkedHashMap<>());
}
