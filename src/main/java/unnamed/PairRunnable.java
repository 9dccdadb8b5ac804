/*
 * Answers a value found in the background; kind 12 is the saved documents' list or one document.
 */
package unnamed;

public final class PairRunnable implements Runnable {
    public final int kind;
    public final MethodResult result;
    public final Object value;

    public PairRunnable(int kind, MethodResult result, Object value) {
        this.kind = kind;
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
