/* Stand-in for kotlin's reflected callable, the type of a reference's reflected form. */
package unnamed;

public interface CallableRef {
}
