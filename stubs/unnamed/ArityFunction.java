/* Stand-in for kotlin's function with a known number of parameters. */
package unnamed;

public interface ArityFunction {
    int getArity();
}
