/*
 * Answers the bytes read from a picked or captured file.
 */
package unnamed;

public final class BytesCallbackRunnable implements Runnable {
    public final ResultCallback callback;
    public final byte[] bytes;
    public final int kind;

    public BytesCallbackRunnable(ResultCallback callback, byte[] bytes, int kind) {
        this.callback = callback;
        this.bytes = bytes;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.success(bytes);
    }
}
