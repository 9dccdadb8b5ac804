/*
 * Makes one of the activity's lazily created helpers: kind 0 is the saved documents store in the
 * app's files directory, kind 1 the PdfHost of the invoice PDF methods.
 */
package unnamed;

import com.dorravik.roj_store.MainActivity;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class ActivityProvider implements Function0<Object> {
    public final MainActivity activity;
    public final int kind;

    public ActivityProvider(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) return new Logging(new File(activity.getFilesDir(), "saved-documents"));
        return new PdfHost(activity, activity);
    }
}
