/*
 * Runs one of twelve branches of background work chosen by mode, with four untyped slots whose
 * meaning each branch fixes by casting. Modes 1 to 7 handle document work for the app: sharing a
 * PDF, writing print output, turning a stored or captured image into text, listing or finding
 * saved documents, and exporting, reading or importing content through a ContentResolver. Branches
 * 3 to 7 post their outcome with activity.runOnUiThread, so their callbacks run on the UI thread,
 * while modes 1 and 2 call their callbacks directly on the running thread. Mode 0 relays an error,
 * and modes 8 and above forward WebViewClient events to Dart over message channels.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BaseBundle;
import android.os.CancellationSignal;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.provider.OpenableColumns;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.dorravik.roj_store.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BackgroundJob implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 10 each have their own case, and any other value
     * falls to the HTTP-error forwarding branch.
     */
    public final int mode;
    /**
     * The slots are plain Objects and each branch casts them to its own types, so a job built with
     * values that do not match its mode fails with ClassCastException when run.
     */
    public final Object context;
    public final Object callback;
    public final Object payload;
    public final Object extra;

    /**
     * Always builds a mode-1 share job: payload holds the PDF URI and extra the label used for the
     * ClipData.
     */
    public BackgroundJob(PdfHost context, MethodResult callback, Uri payload, String extra) {
        this.mode = 1;
        this.context = context;
        this.callback = callback;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * The String argument is stored in extra and the ResultCallback in payload, which matches the
     * layout mode 7 reads (owner string in extra, ResultCallback in payload, URI in callback).
     */
    public BackgroundJob(Object context, Object callback, String payload, ResultCallback extra, int mode) {
        this.mode = mode;
        this.context = context;
        this.callback = callback;
        this.extra = payload;
        this.payload = extra;
    }

    /**
     * General form; note the argument order is context, extra, callback, payload, unlike the field
     * order.
     */
    public BackgroundJob(Object context, Object extra, Object callback, Object payload, int mode) {
        this.mode = mode;
        this.context = context;
        this.extra = extra;
        this.callback = callback;
        this.payload = payload;
    }

    // Each mode is a separate background task; the meaning of the four slots depends on the mode.
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Mode 0 passes extra as the error code, callback as the message and payload as
                // the details to the MethodResult in result.delegate, the same code, message,
                // details order mode 1 uses for its own error call.
                MethodResult result = (MethodResult) context;
                result.delegate.error((String) extra, (String) callback, payload);
                return;
            }
            case 1: {
                Activity activity = ((PdfHost) context).activity;
                MethodResult result = (MethodResult) callback;
                Uri uri = (Uri) payload;
                String label = (String) extra;
                try {
                    // The URI goes both into the stream extra and into a ClipData, and the read
                    // grant lets the chosen app read the content.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    ClipData clipData = ClipData.newUri(activity.getContentResolver(), label, uri);
                    intent.setClipData(clipData);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // A null title leaves the chooser's default heading; success is reported as
                    // soon as the chooser starts, not when sharing finishes.
                    activity.startActivity(Intent.createChooser(intent, null));
                    result.success(null);
                    return;
                } catch (Exception e) {
                    // Any exception from building or starting the chooser is reported under code
                    // "pdf" with null details.
                    result.error("pdf", "Unable to share this invoice.", null);
                    return;
                }
            }
            case 2: {
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) context;
                CancellationSignal cancellationSignal = (CancellationSignal) extra;
                PrintDocumentAdapter.WriteResultCallback writeResultCallback = (PrintDocumentAdapter.WriteResultCallback) callback;
                byte[] bytes = (byte[]) payload;
                try {
                    ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
                    try {
                        // A cancel seen before writing skips the bytes but the descriptor is still
                        // closed on the normal path below.
                        if (!cancellationSignal.isCanceled()) {
                            autoCloseOutputStream.write(bytes);
                        }
                    } catch (Throwable th) {
                        // On a throw during the write, the stream and error go to
                        // Closeables.closeFinally before rethrowing, and the outer catch turns
                        // that into a write failure.
                        Closeables.closeFinally(autoCloseOutputStream, th);
                        throw th;
                    }
                    autoCloseOutputStream.close();
                    // Cancellation is checked again after closing, so a cancel that arrives during
                    // the write is reported as cancelled rather than finished.
                    if (cancellationSignal.isCanceled()) {
                        writeResultCallback.onWriteCancelled();
                        return;
                    }
                    // The whole document is reported as written in every non-cancelled success.
                    writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                    return;
                } catch (Exception e) {
                    // Any exception, including one rethrown from the write or close, is reported
                    // as a failure with a null message.
                    writeResultCallback.onWriteFailed(null);
                    return;
                }
            }
            case 3: {
                MainActivity activity = (MainActivity) context;
                File file = (File) extra;
                Intent intent = (Intent) callback;
                ResultCallback resultCallback = (ResultCallback) payload;
                String image;
                try {
                    // Tries the file first; only when that yields null does it fall back to a
                    // Bitmap under the intent's "data" extra, and a missing intent, missing extras
                    // or a non-Bitmap value passes null to decodeQrCode.
                    String found = MainActivity.decodeQrCodeFromFile(file);
                    if (found == null) {
                        BaseBundle extras;
                        Object data;
                        if (intent != null && (extras = intent.getExtras()) != null) {
                            data = extras.get("data");
                        } else {
                            data = null;
                        }
                        found = MainActivity.decodeQrCode(data instanceof Bitmap ? (Bitmap) data : null);
                    }
                    image = found;
                } catch (Exception e) {
                    // An exception gives null text rather than an error callback, so the receiver
                    // must handle a null image.
                    image = null;
                } finally {
                    // The file is deleted on every path, so callers must not need it after this
                    // job runs.
                    file.delete();
                }
                // The result, possibly null, is delivered through TextCallbackRunnable with kind 1
                // on the UI thread.
                activity.runOnUiThread(new TextCallbackRunnable(resultCallback, image, 1));
                return;
            }
            case 4: {
                MethodCall call = (MethodCall) context;
                MainActivity activity = (MainActivity) callback;
                String owner = (String) extra;
                MethodResult result = (MethodResult) payload;
                try {
                    Object documents;
                    // Only the method name listSavedDocuments lists the owner's documents; any
                    // other method is treated as a lookup by the "name" argument, with a null name
                    // replaced by an empty string.
                    if (call.method.equals("listSavedDocuments")) {
                        documents = ((Logging) activity.savedDocuments.getValue()).listDocuments(owner);
                    } else {
                        Logging store = (Logging) activity.savedDocuments.getValue();
                        String name = call.argument("name");
                        documents = store.findDocument(owner, name != null ? name : "");
                    }
                    // Found or listed documents go back through PairRunnable kind 12; any
                    // exception in either path instead posts ResultRunnable kind 1, both on the UI
                    // thread.
                    activity.runOnUiThread(new PairRunnable(12, result, documents));
                    return;
                } catch (Exception e) {
                    activity.runOnUiThread(new ResultRunnable(result, 1));
                    return;
                }
            }
            case 5: {
                MainActivity activity = (MainActivity) context;
                Uri uri = (Uri) extra;
                byte[] bytes = (byte[]) callback;
                ResultCallback resultCallback = (ResultCallback) payload;
                try {
                    // openOutputStream may return null, which is turned into an IOException so it
                    // takes the same failure path as a write error.
                    OutputStream stream = activity.getContentResolver().openOutputStream(uri);
                    if (stream == null) {
                        throw new IOException("Unable to open export file.");
                    }
                    try {
                        stream.write(bytes);
                    } catch (Throwable th) {
                        Closeables.closeFinally(stream, th);
                        throw th;
                    }
                    stream.close();
                    // close() runs inside the try before success is posted, so an error while
                    // closing still reports failure; CallbackRunnable kind 1 means success and
                    // kind 2 failure.
                    activity.runOnUiThread(new CallbackRunnable(resultCallback, 1));
                    return;
                } catch (Exception e) {
                    activity.runOnUiThread(new CallbackRunnable(resultCallback, 2));
                    return;
                }
            }
            case 6: {
                MainActivity activity = (MainActivity) context;
                Uri uri = (Uri) extra;
                File file = (File) callback;
                ResultCallback resultCallback = (ResultCallback) payload;
                try {
                    try {
                        ContentResolver contentResolver = activity.getContentResolver();
                        // Reads the whole content at uri into memory; success posts the bytes, and
                        // any failure posts CallbackRunnable kind 5.
                        byte[] bytes = DocumentWriter.readBytes(contentResolver, uri);
                        activity.runOnUiThread(new BytesCallbackRunnable(resultCallback, bytes, 1));
                    } catch (Exception e) {
                        activity.runOnUiThread(new CallbackRunnable(resultCallback, 5));
                    }
                } finally {
                    // The optional file is deleted after either outcome, and null is allowed here.
                    if (file != null) {
                        file.delete();
                    }
                }
                return;
            }
            case 7: {
                MainActivity activity = (MainActivity) context;
                Uri uri = (Uri) callback;
                String owner = (String) extra;
                ResultCallback resultCallback = (ResultCallback) payload;
                try {
                    String displayName = null;
                    // Asks only for the display name column; a null cursor or an empty result
                    // leaves displayName null, which later ends in the "Unknown file" error.
                    Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                displayName = cursor.getString(0);
                            }
                        } catch (Throwable th) {
                            Closeables.closeFinally(cursor, th);
                            throw th;
                        }
                        // The cursor is closed before any stream is opened.
                        cursor.close();
                    }
                    InputStream stream = null;
                    if (displayName != null) {
                        // The content is opened only when the display name is present and
                        // DocumentWriter.detectType recognises it; otherwise stream stays null.
                        if (DocumentWriter.detectType(displayName) != null) {
                            stream = activity.getContentResolver().openInputStream(uri);
                            if (stream == null) {
                                throw new IOException("Could not open file");
                            }
                        }
                    }
                    if (stream == null) {
                        throw new IOException("Unknown file");
                    }
                    byte[] bytes;
                    try {
                        bytes = DocumentWriter.readStream(stream);
                    } catch (Throwable th) {
                        Closeables.closeFinally(stream, th);
                        throw th;
                    }
                    stream.close();
                    // Bytes, owner and display name go to importDocument, whose string
                    // result is posted with TextCallbackRunnable kind 0; every failure along the
                    // way, including an unrecognised name or unreadable stream, posts
                    // CallbackRunnable kind 4.
                    String imported = ((Logging) activity.savedDocuments.getValue()).importDocument(bytes, owner, displayName);
                    activity.runOnUiThread(new TextCallbackRunnable(resultCallback, imported, 0));
                    return;
                } catch (Exception e) {
                    activity.runOnUiThread(new CallbackRunnable(resultCallback, 4));
                    return;
                }
            }
            case 8: {
                WebViewClientProxy client = (WebViewClientProxy) context;
                WebView webView = (WebView) extra;
                Message dontResend = (Message) callback;
                Message resend = (Message) payload;
                WebViewClientApi api = client.api;
                StatusCallback replyCallback = new StatusCallback(5);
                ProxyRegistrar registrar = api.registrar;
                // Each WebView branch forwards only when the instance manager holds this client;
                // otherwise it builds a missing-instance failure and sends nothing to Dart.
                if (!registrar.instanceManager.containsInstance(client)) {
                    ResultFactory.createFailure(new PluginException("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", ""));
                } else {
                    // The event goes to Dart as a list ordered client, webView, then the two
                    // Message objects, over a channel named for the WebViewClient method, with the
                    // reply routed through ReplyHandler kind 5 into the StatusCallback.
                    new DartChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", registrar.getCodec(), 9).send(Lists.listOf(client, webView, dontResend, resend), new ReplyHandler(5, replyCallback));
                }
                return;
            }
            case 9: {
                WebViewClientProxy client = (WebViewClientProxy) context;
                WebView webView = (WebView) extra;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) callback;
                SslError sslError = (SslError) payload;
                WebViewClientApi api = client.api;
                StatusCallback replyCallback = new StatusCallback(5);
                ProxyRegistrar registrar = api.registrar;
                if (!registrar.instanceManager.containsInstance(client)) {
                    ResultFactory.createFailure(new PluginException("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", ""));
                } else {
                    // Same forwarding as mode 8 for SSL errors, sending the handler and the error,
                    // with ReplyHandler kind 6 for the reply.
                    new DartChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", registrar.getCodec(), 9).send(Lists.listOf(client, webView, sslErrorHandler, sslError), new ReplyHandler(6, replyCallback));
                }
                return;
            }
            case 10: {
                WebViewClientProxy client = (WebViewClientProxy) context;
                WebView webView = (WebView) extra;
                WebResourceRequest webResourceRequest = (WebResourceRequest) callback;
                WebResourceError webResourceError = (WebResourceError) payload;
                WebViewClientApi api = client.api;
                StatusCallback replyCallback = new StatusCallback(5);
                ProxyRegistrar registrar = api.registrar;
                if (!registrar.instanceManager.containsInstance(client)) {
                    ResultFactory.createFailure(new PluginException("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", ""));
                } else {
                    // Same forwarding for request errors, sending the request and error, with
                    // ReplyHandler kind 2 for the reply.
                    new DartChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", registrar.getCodec(), 9).send(Lists.listOf(client, webView, webResourceRequest, webResourceError), new ReplyHandler(2, replyCallback));
                }
                return;
            }
            default: {
                // Reached by any mode not matched above, including values beyond 10; it forwards
                // an HTTP error response, and its reply goes through ResultHandler kind 25 rather
                // than ReplyHandler.
                WebViewClientProxy client = (WebViewClientProxy) context;
                WebView webView = (WebView) extra;
                WebResourceRequest webResourceRequest = (WebResourceRequest) callback;
                WebResourceResponse webResourceResponse = (WebResourceResponse) payload;
                WebViewClientApi api = client.api;
                StatusCallback replyCallback = new StatusCallback(5);
                ProxyRegistrar registrar = api.registrar;
                if (!registrar.instanceManager.containsInstance(client)) {
                    ResultFactory.createFailure(new PluginException("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", ""));
                } else {
                    new DartChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", registrar.getCodec(), 9).send(Lists.listOf(client, webView, webResourceRequest, webResourceResponse), new ResultHandler(25, replyCallback));
                    return;
                }
                return;
            }
        }
    }
}
