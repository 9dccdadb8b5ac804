/*
 * A value made by its provider on first use and kept; handed on to kotlin-stdlib's lazy.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class Lazy {
    private final kotlin.Lazy<Object> value;

    public Lazy(Function0<Object> provider) {
        this.value = LazyKt.lazy(provider);
    }

    public Object getValue() {
        return value.getValue();
    }
}
