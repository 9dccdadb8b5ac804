/*
 * Answers a text found in the background: kind 0 is an imported document's name, kind 1 a
 * scanned barcode (null when none was found).
 */
package unnamed;

public final class TextCallbackRunnable implements Runnable {
    public final ResultCallback callback;
    public final String text;
    public final int kind;

    public TextCallbackRunnable(ResultCallback callback, String text, int kind) {
        this.callback = callback;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.success(text);
    }
}
