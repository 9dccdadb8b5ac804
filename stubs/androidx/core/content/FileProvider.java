/*
 * Stand-in for androidx's FileProvider (not served): it shares files under the app's cache
 * directory as content://<authority>/cache/<relative path>.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {

    /**
     * Unlike androidx, which maps files through roots declared in the provider's paths XML, this
     * stub accepts only files under the cache directory and always names them under "cache/".
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            final String root = context.getCacheDir().getCanonicalPath() + File.separator;
            final String path = file.getCanonicalPath();
            if (!path.startsWith(root)) throw new IllegalArgumentException("Not in the cache directory: " + file);
            return new Uri.Builder().scheme("content").authority(authority)
                    .path("cache/" + path.substring(root.length())).build();
        } catch (IOException exception) {
            throw new IllegalArgumentException(exception);
        }
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        final String path = uri.getPath();
        try {
            final File root = getContext().getCacheDir().getCanonicalFile();
            final File file = new File(root, path.substring("/cache/".length())).getCanonicalFile();
            if (path.startsWith("/cache/") && file.getPath().startsWith(root.getPath() + File.separator)) return file;
        } catch (IOException | RuntimeException ignored) {
        }
        throw new FileNotFoundException(String.valueOf(uri));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException exception) {
            return null;
        }
        // The projection is ignored and both columns are always returned, whereas androidx returns
        // only the requested columns.
        final MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        final String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        final String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No insert");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // androidx deletes the file and returns 1 or 0; this stub throws instead.
        throw new UnsupportedOperationException("No delete");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No update");
    }
}
