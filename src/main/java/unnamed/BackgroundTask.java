/*
 * Runs an invoice task off the UI thread. A value is answered on the UI thread; a task that
 * answers by itself returns null. Any failure answers the pdf error.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class BackgroundTask implements Runnable {
    public final Callable<Object> task;
    public final PdfHost host;
    public final MethodResult result;
    public final int kind;

    public BackgroundTask(Callable<Object> task, PdfHost host, MethodResult result, int kind) {
        this.task = task;
        this.host = host;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            final Object value = task.call();
            if (value != null) host.activity.runOnUiThread(() -> result.success(value));
        } catch (Exception | Error exception) {
            host.activity.runOnUiThread(() -> result.error("pdf", "Unable to open this invoice.", null));
        }
    }
}
