/*
 * Shares an invoice: writes it into the cache directory under its name, gets a content Uri from
 * the app's FileProvider and starts the share chooser (BackgroundJob mode 1), which answers.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

public final class ShareTask implements Callable<Object> {
    public final PdfHost host;
    public final String name;
    public final byte[] bytes;
    public final MethodResult result;

    public ShareTask(PdfHost host, String name, byte[] bytes, MethodResult result) {
        this.host = host;
        this.name = name;
        this.bytes = bytes;
        this.result = result;
    }

    @Override
    public Object call() throws Exception {
        final File directory = new File(host.context.getCacheDir(), "invoices");
        directory.mkdirs();
        final File file = new File(directory, name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(bytes);
        }
        final Uri uri = FileProvider.getUriForFile(host.context, host.context.getPackageName() + ".files", file);
        new BackgroundJob(host, result, uri, name).run();
        return null;
    }
}
