/*
 * The saved documents store: each owner's documents are files in a folder of the root named by
 * the SHA-1 of the owner, so any owner text names one folder. Only names that
 * DocumentWriter.detectType knows and that hold no path separator are stored or read; a new
 * document replaces one of the same name.
 */
package unnamed;

import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Logging {
    public final File root;

    public Logging(File root) {
        this.root = root;
    }

    /** The owner's document names in order; an owner with none gives an empty list. */
    public synchronized List<String> listDocuments(String owner) {
        final List<String> names = new ArrayList<>();
        final String[] files = ownerDirectory(owner).list();
        if (files != null) {
            for (String name : files) if (isDocumentName(name)) names.add(name);
        }
        Collections.sort(names);
        return names;
    }

    /** The document's bytes, or null when the owner has no document of that name. */
    public synchronized byte[] findDocument(String owner, String name) throws IOException {
        if (!isDocumentName(name)) return null;
        final File file = new File(ownerDirectory(owner), name);
        return file.exists() ? new AtomicFile(file).readFully() : null;
    }

    /** Stores the document under its name and returns that name. */
    public synchronized String importDocument(byte[] bytes, String owner, String name) throws IOException {
        if (!isDocumentName(name)) throw new IOException("Unknown file");
        final File directory = ownerDirectory(owner);
        directory.mkdirs();
        final AtomicFile file = new AtomicFile(new File(directory, name));
        final FileOutputStream stream = file.startWrite();
        try {
            stream.write(bytes);
            file.finishWrite(stream);
        } catch (IOException failure) {
            file.failWrite(stream);
            throw failure;
        }
        return name;
    }

    private static boolean isDocumentName(String name) {
        return name.indexOf('/') < 0 && DocumentWriter.detectType(name) != null;
    }

    private File ownerDirectory(String owner) {
        try {
            final StringBuilder hex = new StringBuilder();
            for (byte value : MessageDigest.getInstance("SHA-1").digest(owner.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", value & 0xff));
            }
            return new File(root, hex.toString());
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
