/*
 * Stand-in for the WebView plugin's instance manager (the plugin is not served): it pairs native
 * objects with the identifiers that the Dart side knows them by.
 */
package unnamed;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public final class InstanceManager {
    private final Map<Long, Object> instances = new HashMap<>();
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private long nextIdentifier = 65536;

    public synchronized void addInstance(Object instance, long identifier) {
        instances.put(identifier, instance);
        identifiers.put(instance, identifier);
    }

    /** The identifier of the instance, which is added under a new one if it is not held yet. */
    public synchronized long identify(Object instance) {
        final Long identifier = identifiers.get(instance);
        if (identifier != null) return identifier;
        addInstance(instance, nextIdentifier);
        return nextIdentifier++;
    }

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }

    public synchronized Object getInstance(long identifier) {
        return instances.get(identifier);
    }
}
