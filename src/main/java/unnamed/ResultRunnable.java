/*
 * Answers a failed background job; kind 1 is the saved documents' error.
 */
package unnamed;

public final class ResultRunnable implements Runnable {
    public final MethodResult result;
    public final int kind;

    public ResultRunnable(MethodResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.error("documents", "Saved documents are unavailable.", null);
    }
}
