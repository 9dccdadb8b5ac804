/*
 * Waits for a background download to end, then stores the downloaded file in the owner's saved
 * documents under the download's title and answers that name. A failed or removed download, or
 * a file that cannot be read or stored, answers the download error.
 */
package unnamed;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import com.dorravik.roj_store.MainActivity;

public final class DownloadRunnable implements Runnable {
    /** How long to wait between two looks at the download's status. */
    public static final long POLL_MILLIS = 500;

    public final DownloadManager downloadManager;
    public final long downloadId;
    public final String owner;
    public final String title;
    public final MainActivity activity;
    public final MethodResult callback;

    public DownloadRunnable(DownloadManager downloadManager, long downloadId, String owner, String title,
                            MainActivity activity, MethodResult callback) {
        this.downloadManager = downloadManager;
        this.downloadId = downloadId;
        this.owner = owner;
        this.title = title;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final Uri file = waitForFile();
            final byte[] bytes = DocumentWriter.readBytes(activity.getContentResolver(), file);
            callback.success(((Logging) activity.savedDocuments.getValue()).importDocument(bytes, owner, title));
        } catch (Exception exception) {
            callback.error("download", "Unable to save the download.", null);
        }
    }

    /** The downloaded file once the download has succeeded. */
    private Uri waitForFile() throws Exception {
        while (true) {
            try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                if (cursor == null || !cursor.moveToFirst()) throw new IllegalStateException("Download removed");
                final int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    return Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
                }
                if (status == DownloadManager.STATUS_FAILED) throw new IllegalStateException("Download failed");
            }
            Thread.sleep(POLL_MILLIS);
        }
    }
}
