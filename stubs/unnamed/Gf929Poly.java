/* Stand-in for the carried library's polynomial over GF(929): its field and coefficients, highest first. */
package unnamed;

public final class Gf929Poly {
    public final Gf929 field;
    public final int[] coefficients;

    public Gf929Poly(Gf929 field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
