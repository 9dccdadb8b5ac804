/*
 * Reads documents into memory and tells the MIME type of a document name: only html, pdf and
 * webp documents, the kinds that downloads and the import picker give, are known.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import kotlin.io.ByteStreamsKt;

public final class DocumentWriter {
    private DocumentWriter() {}

    public static byte[] readBytes(ContentResolver resolver, Uri uri) throws IOException {
        final InputStream stream = resolver.openInputStream(uri);
        if (stream == null) throw new IOException("Could not open file");
        try (stream) {
            return readStream(stream);
        }
    }

    public static byte[] readStream(InputStream stream) throws IOException {
        return ByteStreamsKt.readBytes(stream);
    }

    /** The MIME type of a known document name, or null. */
    public static String detectType(String name) {
        final String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".html")) return "text/html";
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".webp")) return "image/webp";
        return null;
    }
}
