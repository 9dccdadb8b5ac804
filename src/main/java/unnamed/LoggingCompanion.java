/*
 * The companion of the saved documents store; the store's helpers need no shared state.
 */
package unnamed;

public final class LoggingCompanion {
}
