/*
 * Precomputes power and logarithm tables for base 3 modulo the prime 929, so that multiplication
 * and inversion become table lookups. For example, multiply(3, 9) adds logarithms 1 and 2 and
 * returns expTable[3] = 27.
 */
package unnamed;

/**
 * Arithmetic in GF(929).
 */
public final class Gf929 {

    /**
     * Shared instance of the field.
     */
    public static final Gf929 instance = new Gf929();

    private static final int FIELD_SIZE = 929;
    /**
     * Holds 929 entries, one more than the 928 nonzero elements; by Fermat, expTable[928] is 3^928
     * mod 929 = 1, which inverse(1) reads.
     */
    public final int[] expTable = new int[FIELD_SIZE];
    /**
     * Index 0 is never filled and stays 0, because 0 has no logarithm; multiply handles zero
     * before any lookup.
     */
    public final int[] logTable = new int[FIELD_SIZE];
    /** The constant polynomial 0. */
    public final Gf929Poly zeroPoly;
    /** The constant polynomial 1. */
    public final Gf929Poly onePoly;

    /**
     * Creates the field and precomputes the exponent and logarithm tables.
     */
    public Gf929() {
        // Primitive element is 3
        int x = 1;
        for (int i = 0; i < FIELD_SIZE; i++) {
            expTable[i] = x;
            x = (x * 3) % FIELD_SIZE;
        }
        for (int i = 0; i < (FIELD_SIZE - 1); i++) {
            // The loop stops at 927, so the wrap-around entry expTable[928] = 1 cannot overwrite
            // logTable[1] = 0.
            logTable[expTable[i]] = i;
        }

        // Built after both tables are filled.
        zeroPoly = new Gf929Poly(this, new int[] { 0 });
        onePoly = new Gf929Poly(this, new int[] { 1 });
    }

    /**
     * Adds two field elements: a + b mod 929
     */
    public final int add(int a, int b) {
        // Operands below 929 sum to at most 1856, so one modulo keeps the result in range; for
        // example, add(900, 50) = 21.
        return (a + b) % FIELD_SIZE;
    }

    /**
     * Computes the multiplicative inverse of a field element.
     */
    public final int inverse(int a) {
        if (0 == a) {
            throw new ArithmeticException();
        }
        // Since 3^928 = 1, the inverse of 3^k is 3^(928-k). For example, inverse(3) =
        // expTable[927] = 310, and 3 * 310 = 930, which is 1 mod 929.
        return expTable[(FIELD_SIZE - 1) - logTable[a]];
    }

    /** Returns the product of a and b, using exp/log tables. */
    public final int multiply(int a, int b) {
        if ((a == 0) || (b == 0)) {
            return 0;
        }
        // The logarithms are added modulo 928, the order of the nonzero elements, not modulo 929.
        return expTable[(logTable[a] + logTable[b]) % (FIELD_SIZE - 1)];
    }

}
