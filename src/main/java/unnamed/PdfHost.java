/*
 * What the invoice PDF methods run against: the activity that starts the share chooser and answers
 * on its UI thread, and the context that gives the print service and the cache directory.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class PdfHost {
    public final Activity activity;
    public final Context context;

    public PdfHost(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
