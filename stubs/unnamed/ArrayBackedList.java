/* Stand-in for the carried library's base of read-only lists over a slice of an array. */
package unnamed;

import java.util.AbstractList;

public abstract class ArrayBackedList extends AbstractList<Object> {
    public abstract Object[] internalArray();

    public abstract int internalOffset();

    public abstract int internalLength();

    /** Copies the elements to the start of target and returns how many were copied. */
    public abstract int copyInto(Object[] target);
}
