/*
 * A read-only list over the first length slots of a backing array, always starting at offset 0.
 * The constructor keeps the given array, and slots past length are ignored. get checks the index
 * against length rather than the array size and rejects null elements. copyInto copies exactly
 * length elements to the start of target and returns that count.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArray extends ArrayBackedList {
    public static final ImmutableArray EMPTY = new ImmutableArray(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableArray(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final int internalLength() {
        return this.length;
    }

    @Override
    public final int copyInto(Object[] target) {
        System.arraycopy(this.elements, 0, target, 0, this.length);
        return this.length;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.length);
        Object element = this.elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
