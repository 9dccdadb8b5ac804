/*
 * Checks an invoice before it is printed, rendered or shared: the name must be a plain file name
 * and the bytes must start with the PDF header.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class PdfFiles {
    private static final byte[] HEADER = "%PDF-".getBytes(StandardCharsets.US_ASCII);

    private PdfFiles() {}

    public static void prepare(String name, byte[] bytes) {
        if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || bytes.length < HEADER.length) {
            throw new IllegalArgumentException("Not a PDF file.");
        }
        for (int index = 0; index < HEADER.length; index++) {
            if (bytes[index] != HEADER[index]) throw new IllegalArgumentException("Not a PDF file.");
        }
    }
}
