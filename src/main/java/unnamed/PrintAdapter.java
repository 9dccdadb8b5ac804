/*
 * Prints a finished PDF document: the layout is the document itself, and onWrite copies its bytes
 * to the print destination on a new thread (BackgroundJob mode 2).
 */
package unnamed;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

public final class PrintAdapter extends PrintDocumentAdapter {
    public final String name;
    public final byte[] bytes;

    public PrintAdapter(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }

    /**
     * Layout costs nothing here, since the document is already finished and its bytes fixed.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout is reported as cancelled and returns, so the system never gets both a
        // cancel and a finished layout.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // Only the name and a document content type are given, with no page count. false tells the
        // print system the layout did not change.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), false);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // onWrite returns at once. The job on the new thread copies the bytes and reports to the
        // write callback, so the copy does not block the caller's thread.
        new Thread(new BackgroundJob(destination, cancellationSignal, callback, bytes, 2)).start();
    }
}
