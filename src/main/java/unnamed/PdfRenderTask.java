/*
 * Renders one page of an invoice as a PNG image: the page of the call's "page" argument, the first
 * when it is missing, at twice the page's size in points on a white background.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

public final class PdfRenderTask implements Callable<Object> {
    public final PdfHost host;
    public final byte[] bytes;
    public final MethodCall call;

    public PdfRenderTask(PdfHost host, byte[] bytes, MethodCall call) {
        this.host = host;
        this.bytes = bytes;
        this.call = call;
    }

    @Override
    public Object call() throws Exception {
        // A missing page argument gives null, and the first page, index 0, is opened below.
        final Integer page = call.argument("page");
        // PdfRenderer reads from a file descriptor, so the bytes are first written to a temporary
        // file in the cache directory. The finally block deletes it even when rendering throws.
        final File file = File.createTempFile("invoice", ".pdf", host.context.getCacheDir());
        try {
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(bytes);
            }
            // Try-with-resources closes the page before the renderer, the reverse of the order
            // they were opened in.
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                 PdfRenderer.Page pdfPage = renderer.openPage(page == null ? 0 : page)) {
                // Page size in points doubled: a 595 by 842 point page gives a 1190 by 1684
                // bitmap.
                final Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth() * 2, pdfPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
                // The page is drawn over whatever the bitmap holds, so without this white fill the
                // PNG's background would stay transparent.
                bitmap.eraseColor(Color.WHITE);
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                final ByteArrayOutputStream png = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                // Frees the pixels once the PNG bytes exist; the bitmap is not used after this.
                bitmap.recycle();
                return png.toByteArray();
            }
        } finally {
            file.delete();
        }
    }
}
