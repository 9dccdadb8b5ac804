/*
 * Hosts the app's WebView screen and links it to Android features: reading barcodes from bitmaps
 * and image files, queuing document downloads through DownloadManager, and handling the results of
 * pickers, camera capture, speech recognition and the camera permission prompt. Before a caller
 * starts an activity, it stores a pending request or callback in one of the fields.
 * onActivityResult matches the request code, clears that field and either answers the callback
 * directly or passes the Uri to a job on a new thread. openCamera refuses to start while any
 * camera-related field is still set. decodeQrCodeFromFile downsizes and crops the image before
 * calling decodeQrCode, which recycles every non-null bitmap it is given.
 */
package com.dorravik.roj_store;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dorravik.roj_store.pilot.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import unnamed.ActivityProvider;
import unnamed.BackgroundJob;
import unnamed.BaseActivity;
import unnamed.ChannelHandler;
import unnamed.DownloadRunnable;
import unnamed.Lazy;
import unnamed.Lists;
import unnamed.Maps;
import unnamed.Messenger;
import unnamed.MethodChannel;
import unnamed.MethodResult;
import unnamed.NotificationChannels;
import unnamed.PendingRequest;
import unnamed.PermissionCallback;
import unnamed.ResultCallback;
import unnamed.Sets;

public final class MainActivity extends BaseActivity {
    /**
     * Set by openCamera while the permission prompt is showing; payload holds the result callback
     * and extra holds the action to run once permission is granted. It is cleared in
     * onRequestPermissionsResult.
     */
    public PendingRequest pendingCameraRequest;
    public WebView webView;
    /**
     * Payload is the File the camera writes into and extra is the ResultCallback. A non-null value
     * also makes openCamera report busy.
     */
    public PendingRequest pendingCaptureRequest;
    /**
     * Answered and cleared when a requestSpeech result arrives.
     */
    public MethodResult speechCallback;
    /**
     * Payload is the byte array to hand on with the chosen content Uri; extra is the
     * ResultCallback.
     */
    public PendingRequest pendingBytesRequest;
    /**
     * Payload is the owner of the saved documents, passed on to the background job with the
     * chosen Uri.
     */
    public PendingRequest pendingContentRequest;
    /**
     * Read and reset together with pendingFetchFlag and pickMultiple on a requestPickFile result,
     * so one pick's settings never carry into the next.
     */
    public MethodResult pendingPickCallback;
    public boolean pendingFetchFlag;
    public MethodResult pendingDocumentCallback;
    public boolean pickMultiple;
    /**
     * Payload is the target image File; a non-null value makes openCamera report busy.
     */
    public PendingRequest pendingImageRequest;
    /**
     * The request codes 9127 to 9134 are distinct, so onActivityResult and
     * onRequestPermissionsResult can tell each flow apart by code alone.
     */
    public final int requestPickFile = 9127;
    public final int requestPickContentUri = 9131;

    public final int requestPickBytes = 9132;
    public final int requestSpeech = 9133;

    public final Lazy savedDocuments = new Lazy(new ActivityProvider(this, 0));
    public final Lazy pdfHost = new Lazy(new ActivityProvider(this, 1));

    public final int requestCaptureFile = 9128;

    public final int requestPickDocument = 9134;
    public final int requestCaptureImage = 9129;

    public final int requestCameraPermission = 9130;

    /**
     * MIME type given to the import template downloads in startDownload.
     */
    public final String XLSX_MIME_TYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    /**
     * Decodes a barcode from the bitmap, also trying it rotated, and recycles the bitmap.
     */
    public static String decodeQrCode(final Bitmap bitmap) {
        // A null bitmap returns null early, and nothing is recycled in that case.
        if (bitmap == null) {
            return null;
        }
        try {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final int size = width * height;
            final int[] pixels = new int[size];
            // Copies the whole bitmap into one ARGB int per pixel, row by row, so the pixel at
            // (row, column) sits at row * width + column.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            final MultiFormatReader reader = new MultiFormatReader();
            // The hints ask the reader to search harder and to also try inverted (light-on-dark)
            // codes. Both hints apply to the upright pass and the rotated pass.
            final PendingRequest[] hintPairs = new PendingRequest[2];
            hintPairs[0] = new PendingRequest(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hintPairs[1] = new PendingRequest(DecodeHintType.ALSO_INVERTED, Boolean.TRUE);
            final Map hints = Maps.of(hintPairs);
            final RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            String text = null;
            try {
                // NotFoundException only means no code was found, so it falls through to the
                // rotated retry instead of failing.
                text = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
            } catch (NotFoundException ignored) {
            }
            if (text != null) {
                return text;
            }
            // Retry with the pixels rotated by 90 degrees clockwise.
            final int[] rotated = new int[size];
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    // Rotates clockwise into an image that is height pixels wide. For example,
                    // with width 3 and height 2, source pixel (row 0, column 0) goes to index
                    // 0*2+2-0-1 = 1, which is the top-right corner of the 2-wide result.
                    rotated[column * height + height - row - 1] = pixels[row * width + column];
                }
            }
            // Width and height are swapped to match the rotated buffer.
            final RGBLuminanceSource rotatedSource = new RGBLuminanceSource(height, width, rotated);
            try {
                return reader.decode(new BinaryBitmap(new HybridBinarizer(rotatedSource)), hints).getText();
            } catch (NotFoundException ignored) {
                return null;
            }
        } finally {
            // Runs on every exit, including exceptions, so callers must not use the bitmap after
            // passing it in.
            bitmap.recycle();
        }
    }

    public static String decodeQrCodeFromFile(final File file) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode reads the image size without allocating pixels. Files that cannot
        // be decoded leave the sizes non-positive, and the method returns null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        final int width = bounds.outWidth;
        final int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        final String path = file.getPath();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side divided by it is at most 1800. For
        // example, a 5000x3000 image goes 1 (5000), 2 (2500), 4 (1250), so it decodes at 1250x750.
        while (Math.max(width, height) / options.inSampleSize > 1800) {
            options.inSampleSize = options.inSampleSize * 2;
        }
        // decodeFile may return null for an undecodable file, and decodeQrCode turns that into
        // null.
        final String text = decodeQrCode(BitmapFactory.decodeFile(path, options));
        if (text != null) {
            return text;
        }
        BitmapRegionDecoder decoder = null;
        try {
            // An IOException leaves decoder null, and the method then returns null without trying
            // crops.
            decoder = BitmapRegionDecoder.newInstance(file.getPath(), false);
        } catch (IOException ignored) {
        }
        if (decoder == null) {
            return null;
        }
        // Retry on centred crops of a half and a third of the image size.
        try {
            // Tries a centred crop of one half and then one third of each dimension. This helps
            // when a small code is lost in a large photo.
            for (int divisor = 2; divisor < 4; divisor++) {
                int cropWidth = width / divisor;
                // Keeps the crop at least 1 pixel on each side, so tiny images still form a valid
                // rectangle.
                if (cropWidth < 1) {
                    cropWidth = 1;
                }
                int cropHeight = height / divisor;
                if (cropHeight < 1) {
                    cropHeight = 1;
                }
                // Centres the crop. For example, a 3000x2000 image with divisor 2 gives a
                // 1500x1000 rectangle at left 750, top 500.
                final int left = (width - cropWidth) / 2;
                final int top = (height - cropHeight) / 2;
                final Rect rect = new Rect(left, top, left + cropWidth, top + cropHeight);
                final BitmapFactory.Options cropOptions = new BitmapFactory.Options();
                cropOptions.inSampleSize = 1;
                // Same 1800-pixel downsampling rule as the full image, applied to the crop size.
                while (Math.max(cropWidth, cropHeight) / cropOptions.inSampleSize > 1800) {
                    cropOptions.inSampleSize = cropOptions.inSampleSize * 2;
                }
                final String cropText = decodeQrCode(decoder.decodeRegion(rect, cropOptions));
                if (cropText != null) {
                    return cropText;
                }
            }
            return null;
        } finally {
            // Releases the region decoder on every exit, including an early return with a found
            // code.
            decoder.recycle();
        }
    }

    public final void startDownload(
            MethodResult callback,
            final String url,
            final String documentUrl,
            final boolean background
    ) {
        // A null url leaves actualPath empty, so no pattern matches and the request is rejected
        // below.
        final Uri uri = url == null ? null : Uri.parse(url);
        final String path = uri == null ? null : uri.getPath();
        final String actualPath = path == null ? "" : path;
        final boolean interviewCalendar = Pattern.compile(
                "/my-listings/activity/[0-9]+/interview-calendar$"
        ).matcher(actualPath).find();
        // Requires the query download=1 and a path ending in an invoice segment after an RJS- code
        // of exactly 26 uppercase letters or digits. Every pattern here uses find() with a
        // trailing $, so only the end of the path is checked.
        final boolean invoice = Objects.equals(uri == null ? null : uri.getQueryParameter("download"), "1") &&
                Pattern.compile("/store-orders/RJS-[A-Z0-9]{26}/invoice$").matcher(actualPath).find();
        // Holds only for invoice URLs that also carry format=pdf; it always implies invoice.
        final boolean pdfInvoice = invoice && Objects.equals(uri == null ? null : uri.getQueryParameter("format"), "pdf");
        final boolean verificationOrCv = Pattern.compile("/(my-listings/activity/[0-9]+/cv|admin/marketplace-verification/[0-9]+/document)$")
                .matcher(actualPath).find();
        final boolean orderAttachment = Objects.equals(uri == null ? null : uri.getQueryParameter("download"), "1") &&
                Pattern.compile("/store-orders/RJS-[A-Z0-9]{26}/messages/[0-9]+/attachment$")
                        .matcher(actualPath).find();
        final boolean caseAttachment = Objects.equals(uri == null ? null : uri.getQueryParameter("download"), "1") &&
                Pattern.compile("/my-listings/cases/[0-9]+/attachment$")
                        .matcher(actualPath).find();
        final boolean importTemplate = Pattern.compile("/merchant/stores/[0-9]+/import/(products|inventory)/template$")
                .matcher(actualPath).find();
        // Matches a finance path only when the format query is csv or settlements, and that value
        // becomes part of the file name.
        final boolean financeExport = Pattern.compile("/merchant/stores/[0-9]+/finance$")
                .matcher(actualPath).find() && Sets.set(new String[]{"csv", "settlements"}).contains(
                        uri == null ? null : uri.getQueryParameter("format")
                );
        // Compares the full list of format values with a list holding only csv, so it fails if
        // format is missing or repeated.
        final boolean financeJournal = Pattern.compile("/admin/finance/?$")
                .matcher(actualPath).find() && Objects.equals(
                        uri == null ? null : uri.getQueryParameters("format"),
                        Lists.of("csv")
                );
        final boolean merchantReport = Pattern.compile("/merchant/stores/[0-9]+/reports/?$")
                .matcher(actualPath).find() && Objects.equals(uri == null ? null : uri.getQueryParameter("format"), "csv");
        final boolean ordersExport = Pattern.compile(
                "/merchant/stores/[0-9]+/orders/export/(packing|shipping)$"
        ).matcher(actualPath).find();
        // Rejects the request when the URI is missing, the scheme is not http or https, a
        // background download is asked for on anything other than an invoice or case attachment,
        // or the path matches none of the allowed patterns.
        if (uri == null || !Sets.set(new String[]{"http", "https"}).contains(uri.getScheme()) ||
                background && !(invoice || caseAttachment) || !(
                        verificationOrCv || invoice || orderAttachment ||
                                caseAttachment || importTemplate || financeExport || financeJournal ||
                                interviewCalendar || merchantReport || ordersExport
                )
        ) {
            callback.error("invalid_url", "Invalid document address.", null);
            return;
        }
        try {
            // Drops the last path segment and takes the segment before it as the name. For
            // example, /my-listings/activity/42/cv gives 42, and /store-orders/RJS-…/invoice gives
            // the RJS code.
            final int slashIndex = actualPath.lastIndexOf('/');
            final String tail = slashIndex == -1
                    ? actualPath
                    : actualPath.substring(0, slashIndex);
            final int secondSlash = tail.lastIndexOf('/');
            final String name = secondSlash == -1
                    ? tail
                    : tail.substring(secondSlash + 1, tail.length());
            // Used only in the last fallback title, which covers the cv and verification document
            // paths.
            final String kind = actualPath.endsWith("/document") ? "verification" : "cv";
            // The order of checks matters because pdfInvoice also satisfies invoice, so the PDF
            // invoice case must come before the HTML one. The timestamp keeps repeat downloads
            // from sharing a name, except for order attachments and cv or verification files,
            // which have fixed names.
            final String title = interviewCalendar ? "bihok-interview-" + name + "-" + System.currentTimeMillis() + ".ics"
                    : importTemplate ? "bihok-" + name + "-template-" + System.currentTimeMillis() + ".xlsx"
                    : financeExport ? "bihok-" + uri.getQueryParameter("format") + "-" + System.currentTimeMillis() + ".csv"
                    : financeJournal ? "bihok-finance-journal-" + System.currentTimeMillis() + ".csv"
                    : merchantReport ? "bihok-merchant-report-" + System.currentTimeMillis() + ".csv"
                    : ordersExport ? "bihok-orders-" +
                            (actualPath.lastIndexOf('/') == -1 ? actualPath : actualPath.substring(actualPath.lastIndexOf('/') + 1, actualPath.length())) + "-" +
                            System.currentTimeMillis() + ".csv"
                    : pdfInvoice ? name + "-" + System.currentTimeMillis() + ".pdf"
                    : invoice ? name + "-" + System.currentTimeMillis() + ".html"
                    : caseAttachment ? "bihok-case-" + name + "-" + System.currentTimeMillis() + ".webp"
                    : orderAttachment ? "bihok-order-attachment-" + name + ".pdf"
                    : "bihok-" + kind + "-" + name + ".pdf";
            final DownloadManager.Request downloadRequest = new DownloadManager.Request(uri).setTitle(title);
            // Follows the same order as the title so that the MIME type and extension agree.
            final String mimeType = interviewCalendar ? "text/calendar"
                    : importTemplate ? XLSX_MIME_TYPE
                    : financeExport || financeJournal || merchantReport || ordersExport ? "text/csv"
                    : pdfInvoice ? "application/pdf"
                    : invoice ? "text/html"
                    : caseAttachment ? "image/webp" : "application/pdf";
            // A background download shows the notification only while it runs; any other keeps it
            // after completion. The file is saved under the public Downloads folder with the title
            // as its name.
            downloadRequest.setMimeType(mimeType)
                    .setNotificationVisibility(background ? DownloadManager.Request.VISIBILITY_VISIBLE
                            : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
            // Copies the WebView's cookies for this URL so the download runs in the same session
            // as the page.
            final String cookies = CookieManager.getInstance().getCookie(uri.toString());
            if (cookies != null) downloadRequest.addRequestHeader("Cookie", cookies);
            DownloadManager downloadManager = getSystemService(DownloadManager.class);
            if (downloadManager == null) {
                throw new IllegalStateException(
                        "Download manager is unavailable."
                );
            }
            final long downloadId = downloadManager.enqueue(downloadRequest);
            // For background downloads the callback goes to DownloadRunnable on a new thread
            // instead of being answered here. Foreground downloads report success as soon as the
            // request is queued.
            if (background) new Thread(new DownloadRunnable(
                    downloadManager, downloadId, documentUrl, title, this, callback
            )).start();
            else callback.success(null);
        } catch (final RuntimeException error) {
            // Any RuntimeException, including a missing DownloadManager, is reported as a single
            // download error code.
            callback.error("download", "Unable to start the download.", null);
        }
    }

    @Override
    public final void onActivityResult(
            int requestCode, int resultCode, final Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestSpeech) {
            // Clears the field before answering so a later result cannot call the same callback
            // twice.
            final MethodResult callback = speechCallback;
            speechCallback = null;
            String value = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                final List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results != null) {
                    // Takes the first recognition result; a cancelled, empty or missing result
                    // gives null.
                    value = results.isEmpty() ? null : results.get(0);
                }
            }
            if (callback != null) callback.success(value);
        } else if (requestCode == requestPickBytes) {
            final PendingRequest request = pendingBytesRequest;
            // With no pending request the result is ignored, for example after a duplicate
            // delivery.
            if (request != null) {
                final byte[] bytes = (byte[]) request.payload;
                final ResultCallback callback = (ResultCallback) request.extra;
                pendingBytesRequest = null;
                Uri uri = data == null ? null : data.getData();
                // Only content Uris from a successful pick are accepted. Anything else counts as
                // cancelled and is answered with FALSE.
                if (uri == null || resultCode != Activity.RESULT_OK ||
                        !Objects.equals(uri.getScheme(), "content")) {
                    uri = null;
                }
                if (uri == null) {
                    callback.success(Boolean.FALSE);
                    return;
                }
                // Reading the Uri happens off the main thread; the job is given the bytes and the
                // callback and answers it.
                new Thread(new BackgroundJob(
                        this, uri, bytes, callback, 5
                )).start();
            }
        } else if (requestCode == requestPickContentUri) {
            final PendingRequest request = pendingContentRequest;
            if (request != null) {
                final String owner = (String) request.payload;
                final ResultCallback callback = (ResultCallback) request.extra;
                pendingContentRequest = null;
                Uri uri = data == null ? null : data.getData();
                // Same content-only rule as the bytes pick, but a cancellation is answered with
                // null.
                if (uri == null || resultCode != Activity.RESULT_OK ||
                        !Objects.equals(uri.getScheme(), "content")) {
                    uri = null;
                }
                if (uri == null) {
                    callback.success(null);
                    return;
                }
                new Thread(new BackgroundJob(
                        this, uri, owner, callback, 7
                )).start();
            }
        } else if (requestCode == requestCaptureFile) {
            final PendingRequest request = pendingCaptureRequest;
            if (request != null) {
                final File image = (File) request.payload;
                final ResultCallback callback = (ResultCallback) request.extra;
                pendingCaptureRequest = null;
                // A cancelled capture deletes the file the camera would have written, then answers
                // null.
                if (resultCode != Activity.RESULT_OK) {
                    image.delete();
                    callback.success(null);
                    return;
                }
                // The captured file is passed on as a file Uri, together with the File itself.
                final Uri uri = Uri.fromFile(image);
                new Thread(new BackgroundJob(
                        this, uri, image, callback, 6
                )).start();
            }
        } else if (requestCode == requestPickDocument) {
            final MethodResult callback = pendingDocumentCallback;
            if (callback != null) {
                pendingDocumentCallback = null;
                Uri uri = data == null ? null : data.getData();
                // Same content-only rule; cancelled or non-content results answer null.
                if (uri == null || resultCode != Activity.RESULT_OK ||
                        !Objects.equals(uri.getScheme(), "content")) {
                    uri = null;
                }
                if (uri == null) {
                    callback.success(null);
                    return;
                }
                new Thread(new BackgroundJob(
                        this, uri, null, callback, 6
                )).start();
            }
        } else if (requestCode == requestCaptureImage) {
            final PendingRequest request = pendingImageRequest;
            if (request != null) {
                final File image = (File) request.payload;
                final ResultCallback callback = (ResultCallback) request.extra;
                pendingImageRequest = null;
                // A cancelled capture deletes the target file; on success the result Intent is
                // passed on along with the file.
                if (resultCode != Activity.RESULT_OK) {
                    image.delete();
                    callback.success(null);
                    return;
                }
                new Thread(new BackgroundJob(
                        this, image, data, callback, 3
                )).start();
            }
        } else if (requestCode == requestPickFile) {
            final MethodResult callback = pendingPickCallback;
            final boolean fetch = pendingFetchFlag;
            final boolean multiple = pickMultiple;
            pendingPickCallback = null;
            pendingFetchFlag = false;
            pickMultiple = false;
            Uri uri = data == null ? null : data.getData();
            if (uri == null || resultCode != Activity.RESULT_OK ||
                    !Objects.equals(uri.getScheme(), "content")) {
                uri = null;
            }
            // In multiple mode a single choice arrives via getData with no ClipData. Otherwise the
            // first 20 clip items are read and any non-content Uris are dropped. A failed result
            // gives an empty list, not null.
            if (multiple) {
                final List<String> values = new ArrayList<>();
                if (resultCode == Activity.RESULT_OK) {
                    final ClipData clip = data == null ? null : data.getClipData();
                    if (clip == null) {
                        if (uri != null) values.add(uri.toString());
                    } else {
                        final int count = Math.min(clip.getItemCount(), 20);
                        for (int index = 0; index < count; index += 1) {
                            Uri item = clip.getItemAt(index).getUri();
                            if (item != null && !Objects.equals(item.getScheme(), "content")) {
                                item = null;
                            }
                            if (item != null) values.add(item.toString());
                        }
                    }
                }
                // LinkedHashSet removes duplicates but keeps the first-seen order; for example,
                // [a, b, a] becomes [a, b].
                if (callback != null) callback.success(new ArrayList<>(
                        new LinkedHashSet<>(values)
                ));
            } else if (fetch && callback != null && uri != null) {
                new Thread(new BackgroundJob(
                        this, uri, null, callback, 6
                )).start();
            } else if (callback != null) callback.success(
                    uri == null ? null : uri.toString()
            );
        }
    }

    /**
     * The method channels that the Dart side calls, in ChannelHandler's channel order.
     */
    public static final String[] CHANNELS = {
            "roj_store/camera", "roj_store/speech", "roj_store/draft_photos",
            "roj_store/documents", "roj_store/share", "roj_store/export"
    };

    /**
     * Sets one ChannelHandler on each channel; its answers reach Dart on the UI thread.
     */
    @Override
    public final void configureEngine(final Messenger messenger) {
        for (int channel = 0; channel < CHANNELS.length; channel++) {
            final ChannelHandler handler = new ChannelHandler(this, channel);
            new MethodChannel(messenger, CHANNELS[channel]).setMethodCallHandler(
                    (call, result) -> handler.onMethodCall(call, new ResultCallback(this, result)));
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Notification channels exist only from API 26 (O), so older devices skip this block. A
        // missing NotificationManager is skipped rather than failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.prepare();
            final NotificationChannel channel = NotificationChannels.create(getString(R.string.roj_order_notifications));
            final NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) manager.createNotificationChannel(channel);
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, final String[] permissions, final int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for other codes, and also for this code when nothing is pending.
        if (requestCode == requestCameraPermission && pendingCameraRequest != null) {
            final ResultCallback callback = (ResultCallback) pendingCameraRequest.payload;
            final PermissionCallback granted = (PermissionCallback) pendingCameraRequest.extra;
            pendingCameraRequest = null;
            // An empty grantResults array, as happens when the prompt is interrupted, counts as
            // denied. Only the first entry is checked because only CAMERA is requested.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                callback.error("camera_permission_denied", "Camera permission was denied.", null);
            } else granted.granted();
        }
    }

    public final void openCamera(
            final MethodResult callback, final PermissionCallback granted
    ) {
        // Allows only one camera flow at a time: a pending permission prompt, capture or image
        // request blocks a new one.
        if (pendingImageRequest != null || pendingCaptureRequest != null
                || pendingCameraRequest != null) {
            callback.error("busy", "The camera is open.", null);
            return;
        }
        // If permission is already held, the action runs at once and no pending request is stored.
        if (checkSelfPermission(Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) granted.granted();
        else {
            // Stored before the prompt so onRequestPermissionsResult can find the callback and the
            // grant action.
            pendingCameraRequest = new PendingRequest(callback, granted);
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    requestCameraPermission
            );
        }
    }
}
