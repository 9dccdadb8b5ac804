/*
 * Answers one method call on the UI thread, from whichever thread the work ends on. The host's own
 * result is kept in delegate; an error reaches it through BackgroundJob mode 0.
 */
package unnamed;

import android.app.Activity;

public final class ResultCallback extends MethodResult {
    public final Activity activity;

    public ResultCallback(Activity activity, MethodResult delegate) {
        super(delegate);
        this.activity = activity;
    }

    @Override
    public void success(Object result) {
        activity.runOnUiThread(() -> delegate.success(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        activity.runOnUiThread(new BackgroundJob(this, code, message, details, 0));
    }

    @Override
    public void notImplemented() {
        activity.runOnUiThread(() -> delegate.notImplemented());
    }
}
