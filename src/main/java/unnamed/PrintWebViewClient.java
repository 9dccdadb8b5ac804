/*
 * Prints the shipping labels page once it has loaded, on A4 paper like the invoices.
 */
package unnamed;

import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PrintWebViewClient extends WebViewClient {
    public static final String JOB_NAME = "shipping-labels";

    public final PrintManager printer;

    public PrintWebViewClient(PrintManager printer) {
        this.printer = printer;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        printer.print(JOB_NAME, view.createPrintDocumentAdapter(JOB_NAME),
                new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build());
    }
}
