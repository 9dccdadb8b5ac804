/*
 * Answers the end of a background file job: kind 1 is a finished export (true), kind 2 a failed
 * export, kind 4 a failed import and kind 5 a file that could not be read.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final ResultCallback callback;
    public final int kind;

    public CallbackRunnable(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1 -> callback.success(Boolean.TRUE);
            case 2 -> callback.error("export", "Could not save the export file.", null);
            case 4 -> callback.error("import", "Could not import this document.", null);
            default -> callback.error("read", "Could not read the file.", null);
        }
    }
}
