/* Stand-in for kotlin's marker of function types. */
package unnamed;

public interface FunctionMarker {
}
