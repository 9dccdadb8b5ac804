/*
 * Stand-in for the WebView plugin's callback of a forwarded event. The events return nothing to
 * the native side, so the outcome, Unit or a failure, is only kept.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StatusCallback implements Function1<Object, Unit> {
    public final int kind;
    public Object outcome;

    public StatusCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object outcome) {
        this.outcome = outcome;
        return Unit.INSTANCE;
    }
}
