/*
 * Starts the camera once its permission is held. The photo goes into a new file in the cache
 * directory, shared with the camera app through the app's FileProvider. Kind 1 is a capture whose
 * bytes are answered (pendingCaptureRequest, requestCaptureFile); kind 0 a barcode scan
 * (pendingImageRequest, requestCaptureImage).
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dorravik.roj_store.MainActivity;

import java.io.File;
import java.io.IOException;

public final class CameraRequest implements PermissionCallback {
    public final MainActivity activity;
    public final MethodResult result;
    public final int kind;

    public CameraRequest(MainActivity activity, MethodResult result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void granted() {
        File image = null;
        try {
            final File directory = new File(activity.getCacheDir(), "camera");
            directory.mkdirs();
            image = File.createTempFile("capture", ".jpg", directory);
            final Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", image);
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            final PendingRequest request = new PendingRequest(image, result);
            if (kind == 1) activity.pendingCaptureRequest = request;
            else activity.pendingImageRequest = request;
            activity.startActivityForResult(intent, kind == 1 ? activity.requestCaptureFile : activity.requestCaptureImage);
        } catch (IOException | ActivityNotFoundException exception) {
            activity.pendingCaptureRequest = null;
            activity.pendingImageRequest = null;
            if (image != null) image.delete();
            result.error("camera", "The camera is unavailable.", null);
        }
    }
}
