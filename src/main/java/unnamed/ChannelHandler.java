/*
 * Routes method calls from a platform channel to Android intents and file operations on
 * MainActivity. The channel number fixed at construction chooses the method set: 0 is camera
 * capture, 1 is speech recognition, 2 is draft photo files, 3 covers documents, invoice PDFs,
 * pickers and label printing, 4 is text sharing, and any other value is a JSON export. Each branch
 * answers its MethodResult directly, hands it to a background task, or stores it in a pending
 * field on MainActivity. A stored field doubles as a busy flag and is cleared again here only if
 * starting the intent fails.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.AtomicFile;
import android.webkit.WebView;

import com.dorravik.roj_store.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

/**
 * Both fields are final, so one handler never changes channel or activity after construction;
 * separate instances are needed for separate channels.
 */
public final class ChannelHandler implements MethodCallHandler {

    /**
     * Selects which of the activity's channels this instance serves.
     */
    public final int channel;

    /**
     * The activity on whose behalf the calls are handled.
     */
    public final MainActivity activity;

    public ChannelHandler(
        MainActivity activity,
        int channel)
    {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public final void
    onMethodCall(MethodCall call, MethodResult result)
    {
        switch (channel) {
            case 0:
                {
                    switch (call.method) {
                        case "capture" -> {
                            // The same camera path as scanBarcode, but with 1 instead of 0 as the
                            // CameraRequest's third argument; the result is passed both directly
                            // and inside the request.
                            activity.openCamera(result, new CameraRequest(activity, result, 1));
                        }
                        default -> result.notImplemented();
                    }
                }
                break;
            case 1:
                {
                    switch (call.method) {
                        case "capture" -> {
                            final String locale = call.argument("locale");

                            // A non-null speechCallback means an earlier recognizer launch has not
                            // been answered, so a second capture is refused rather than
                            // overwriting the stored result.
                            if (activity.speechCallback != null)
                                result.error("busy", "Voice search is already open.", null);
                            else {
                                final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                                intent.putExtra(
                                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                                // Only the exact codes ar and en are forwarded; any other value,
                                // such as en-US, leaves the recognizer on its default language.
                                if (ValueUtils.equal(locale, "ar") || ValueUtils.equal(locale, "en"))
                                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
                                // Stored before launching; both catch blocks clear it again, so a
                                // failed launch does not leave voice search stuck as busy.
                                activity.speechCallback = result;
                                try {
                                    activity.startActivityForResult(intent, activity.requestSpeech);
                                } catch (final ActivityNotFoundException ignored) {
                                    activity.speechCallback = null;
                                    // A missing recognizer is reported as success with null, while
                                    // a SecurityException below becomes an error.
                                    result.success(null);
                                } catch (final SecurityException ignored) {
                                    activity.speechCallback = null;
                                    result.error("unavailable", "Voice search is unavailable.", null);
                                }
                            }
                        }
                        case "isAvailable" -> {
                            // True only if some installed activity resolves the recognition
                            // intent; nothing is launched.
                            result.success(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                                .resolveActivity(activity.getPackageManager()) != null);
                        }
                        default -> result.notImplemented();
                    }
                }
                break;
            case 2:
                {
                    final String key = call.argument("key");
                    // Pattern.matches must match the whole key, so only exactly 40 lowercase hex
                    // characters pass; null, uppercase or path separators are rejected before any
                    // file is touched, and the key can only name a file directly inside the draft
                    // directory.
                    if ((key == null) || !Pattern.matches("[a-f0-9]{40}", key))
                        result.error("draft", "Invalid draft photo key.", null);
                    else {
                        final File dir = new File(activity.getFilesDir(), "listing-draft-photos");
                        final File file = new File(dir, key);
                        try {
                            switch (call.method) {
                                case "delete" -> {
                                    // AtomicFile.delete removes the file together with its backup,
                                    // so a leftover backup is not read back later.
                                    new AtomicFile(file).delete();
                                    result.success(null);
                                }
                                case "read" -> {
                                    // Returns null when the base file does not exist; otherwise
                                    // AtomicFile reads the whole contents into a byte array.
                                    result.success(file.exists() ? new AtomicFile(file).readFully() : null);
                                }
                                case "write" -> {
                                    final byte[] bytes = call.argument("bytes");
                                    // The payload must be 1 to 2,000,000 bytes; an empty array or
                                    // 2,000,001 bytes throws here, and the outer catch turns that
                                    // into the generic draft error.
                                    if ((bytes == null) || (bytes.length <= 0) || (bytes.length > 2_000_000))
                                        throw new IllegalArgumentException("Failed requirement.");
                                    // Creates the directory on the first write; the return value
                                    // is ignored, so an existing directory is not an error.
                                    dir.mkdirs();
                                    final AtomicFile atomic = new AtomicFile(file);
                                    // startWrite writes to a separate file; finishWrite commits it
                                    // over the target and failWrite discards it, so a failed write
                                    // keeps the previous photo.
                                    final FileOutputStream stream = atomic.startWrite();
                                    try {
                                        stream.write(bytes);
                                        atomic.finishWrite(stream);
                                    } catch (final Exception failure) {
                                        atomic.failWrite(stream);
                                        // Rethrown so the outer catch reports an error instead of
                                        // falling through to success.
                                        throw failure;
                                    }
                                    result.success(null);
                                }
                                default -> result.notImplemented();
                            }
                        } catch (final Exception ignored) {
                            // Every failure, including bad bytes and I/O errors, becomes the same
                            // draft error, and the cause is not passed on.
                            result.error("draft", "Could not access the local draft photo.", null);
                        }
                    }
                }
                break;
            case 3:
                {
                    // Left non-final because pickPortalFiles replaces it with the kind argument
                    // further down.
                    Object argument = call.arguments;
                    switch (call.method) {
                        case "downloadCv" -> {
                            // downloadCv takes the whole call argument as a string; any non-string
                            // argument passes null. savePortalDocument instead reads url and owner
                            // from a map and passes true as the last flag.
                            activity.startDownload(
                                result,
                                (argument instanceof String) ? ((String) argument) : null,
                                null,
                                false);
                        }
                        case "savePortalDocument" -> {
                            activity.startDownload(
                                result,
                                call.argument("url"),
                                call.argument("owner"),
                                true);
                        }
                        case "renderInvoicePdf", "printInvoicePdf", "shareInvoicePdf" -> {
                            // Read once, before validation; the same host is used for the print,
                            // render and share paths.
                            final PdfHost host = (PdfHost) activity.pdfHost.getValue();
                            String name = call.argument("name");
                            // A missing name becomes empty so endsWith can run; the empty name
                            // then fails the .pdf check.
                            if (name == null) name = "";
                            final byte[] bytes = call.argument("bytes");
                            try {
                                // The name must end with the exact lowercase .pdf, so report.PDF
                                // fails, and bytes must be present; the exception is turned into
                                // the pdf error below.
                                if (!name.endsWith(".pdf") || (bytes == null))
                                    throw new IllegalArgumentException("Failed requirement.");
                                // Runs for all three methods before dispatch, so a failure here
                                // stops print, render and share alike.
                                PdfFiles.prepare(name, bytes);
                                switch (call.method) {
                                    case "printInvoicePdf" -> {
                                        final PrintManager printer = host.context
                                            .getSystemService(PrintManager.class);
                                        // getSystemService can return null; throwing here sends
                                        // the call to the pdf error.
                                        if (printer == null) throw new IllegalStateException("Print service unavailable");
                                        printer.print(
                                            name,
                                            new PrintAdapter(name, bytes),
                                            new PrintAttributes.Builder()
                                                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                                                .build());
                                        // Success is sent once the job is handed to PrintManager,
                                        // not when printing completes.
                                        result.success(null);
                                    }
                                    case "renderInvoicePdf" -> {
                                        // Rendering and sharing run on new threads and
                                        // BackgroundTask receives the result, so the catch below
                                        // covers only failures before the thread starts.
                                        new Thread(
                                            new BackgroundTask(
                                                new PdfRenderTask(host, bytes, call),
                                                host,
                                                result,
                                                4)).start();
                                    }
                                    case "shareInvoicePdf" -> new Thread(
                                        new BackgroundTask(new ShareTask(host, name, bytes, result), host, result, 4)).start();
                                    default -> result.notImplemented();
                                }
                            } catch (final Exception exception) {
                                // Validation, preparation and print setup failures all end in this
                                // one pdf error.
                                result.error("pdf", "Unable to open this invoice.", null);
                            }
                        }
                        // The three saved-document methods share the owner check. Import opens a
                        // picker from this thread, while list and read run BackgroundJob mode 4 on a
                        // new thread, which receives the result.
                        case "listSavedDocuments", "readSavedDocument", "importSavedDocument" -> {
                            final String owner = call.argument("owner");
                            // Both null and blank owners, such as spaces only, are rejected before
                            // any picker or background work starts.
                            if ((owner == null) || StringUtils.isBlank(owner))
                                result.error("owner", "A saved-file account is required.", null);
                            else if (call.method.equals("importSavedDocument")) {
                                // While pendingContentRequest is set, another import is refused.
                                if (activity.pendingContentRequest != null)
                                    result.error("busy", "The document picker is open.", null);
                                else {
                                    final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("*/*");
                                    intent.putExtra(
                                        Intent.EXTRA_MIME_TYPES,
                                        new String[] {
                                            "text/html",
                                            "application/pdf",
                                            "image/webp",
                                            "application/octet-stream",
                                        });
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // Owner and result are stored together before launching and
                                    // cleared if no picker activity exists.
                                    activity.pendingContentRequest = new PendingRequest(owner, result);
                                    try {
                                        activity.startActivityForResult(intent, activity.requestPickContentUri);
                                    } catch (final ActivityNotFoundException exception) {
                                        activity.pendingContentRequest = null;
                                        result.error("picker", "The document picker is unavailable.", null);
                                    }
                                }
                            } else new Thread(new BackgroundJob(call, owner, activity, result, 4)).start();
                        }
                        case "scanBarcode" -> {
                            // The same camera path as channel 0's capture, but with 0 as the
                            // request's third argument.
                            activity.openCamera(result, new CameraRequest(activity, result, 0));
                        }
                        case "printLabels" -> {
                            final String html = call.argument("html");
                            final String origin = call.argument("origin");

                            if ((html == null) || StringUtils.isBlank(html) || (html.length() > 1_000_000)
                                    || (origin == null)
                                    || !Lists.listOf(new String[] { "http", "https" })
                                        .contains(Uri.parse(origin).getScheme()))
                                result.error("printing", "Invalid shipping labels.", null);
                            else {
                                final PrintManager printer = activity.getSystemService(PrintManager.class);
                                if (printer == null) result.error("printing", "The print service is unavailable.", null);
                                else {
                                    final WebView webView = activity.webView;
                                    // Any previous print WebView is destroyed before it is
                                    // replaced, so only one label page is held at a time.
                                    if (webView != null) webView.destroy();
                                    activity.webView = new WebView(activity);
                                    activity.webView.setWebViewClient(new PrintWebViewClient(printer));
                                    // The origin becomes the base URL, so relative links in the
                                    // HTML resolve against it; success is returned as soon as
                                    // loading starts, before the page finishes.
                                    activity.webView.loadDataWithBaseURL(origin, html, "text/html", "UTF-8", null);
                                    result.success(null);
                                }
                            }
                        }
                        case "pickCatalogPhoto" -> {
                            final int requestCode = activity.requestPickDocument;
                            // Refused while pendingDocumentCallback, pendingPickCallback or
                            // pendingCaptureRequest is set, so this picker never opens alongside
                            // another photo source.
                            if ((activity.pendingDocumentCallback != null)
                                    || (activity.pendingPickCallback != null)
                                    || (activity.pendingCaptureRequest != null))
                                result.error("busy", "A photo source is already open.", null);
                            else {
                                final Intent photoPicker = new Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*");
                                final Intent documentPicker = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                                    .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                                activity.pendingDocumentCallback = result;
                                try {
                                    try {
                                        // Tries the system photo picker first and falls back to
                                        // ACTION_OPEN_DOCUMENT for images if no activity handles
                                        // it; both use the same request code.
                                        activity.startActivityForResult(photoPicker, requestCode);
                                    } catch (final ActivityNotFoundException ignored) {
                                        activity.startActivityForResult(documentPicker, requestCode);
                                    }
                                } catch (final Exception ignored) {
                                    activity.pendingDocumentCallback = null;
                                    result.error("unavailable", "The photo library is unavailable.", null);
                                }
                            }
                        }
                        case "pick", "pickReviewPhoto", "pickPortalFiles" -> {
                            // A pending pick blocks all three pick methods; break leaves the
                            // switch without launching anything.
                            if (activity.pendingPickCallback != null) {
                                result.error(
                                    "busy",
                                    "The image picker is open.",
                                    null);
                                break;
                            }
                            final boolean portalFiles = call.method.equals("pickPortalFiles");
                            // Portal file picks are described by the "kind" argument instead.
                            if (portalFiles)
                                argument = call.argument("kind");
                            // Only portal picks whose kind is image or campaign-image use
                            // ACTION_OPEN_DOCUMENT; every other pick uses ACTION_GET_CONTENT.
                            final boolean openDocument =
                                portalFiles &&
                                Lists.listOf(new String[] { "image", "campaign-image" })
                                    .contains(argument);
                            final Intent intent = new Intent(
                                    openDocument ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            // Multiple selection is offered only to portal picks, and only when
                            // multiple equals Boolean.TRUE.
                            if (portalFiles &&
                                    ValueUtils.equal(call.argument("multiple"), Boolean.TRUE))
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                            // For pick and pickReviewPhoto the raw argument chooses the type, and
                            // true behaves like pdf; portal picks use kind. For example, kind
                            // video limits the pick to MP4 and WebM, and any unmatched value falls
                            // back to JPEG, PNG and WebP images.
                            if (ValueUtils.equal(argument, "workbook"))
                                intent.setType(activity.XLSX_MIME_TYPE);
                            else if (ValueUtils.equal(
                                    argument,
                                    Boolean.TRUE) ||
                                ValueUtils.equal(argument, "pdf")) intent.setType("application/pdf");
                            else if (ValueUtils.equal(argument, "video")) {
                                intent.setType("video/*")
                                    .putExtra(
                                        Intent.EXTRA_MIME_TYPES,
                                        new String[] {
                                            "video/mp4",
                                            "video/webm"
                                        });
                            } else if (ValueUtils.equal(argument, "mixed")) {
                                intent.setType("*/*")
                                    .putExtra(
                                        Intent.EXTRA_MIME_TYPES,
                                        new String[] {
                                            "application/pdf",
                                            "image/jpeg",
                                            "image/png",
                                            "image/webp"
                                        });
                            } else if (ValueUtils.equal(argument, "campaign-image")) {
                                intent.setType("image/*")
                                    .putExtra(
                                        Intent.EXTRA_MIME_TYPES,
                                        new String[] {
                                            "image/jpeg",
                                            "image/png",
                                            "image/webp",
                                            "image/gif"
                                        });
                            } else {
                                intent.setType("image/*").putExtra(
                                    Intent.EXTRA_MIME_TYPES,
                                    new String[] { "image/jpeg", "image/png", "image/webp" });
                            }
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The flags record which of the three methods started this pick; they
                            // are reset together with the callback if the launch fails.
                            activity.pendingFetchFlag = call.method.equals("pickReviewPhoto");
                            activity.pickMultiple = portalFiles;
                            activity.pendingPickCallback =
                                result;
                            try {
                                activity.startActivityForResult(intent, activity.requestPickFile);
                            } catch (final ActivityNotFoundException ignored) {
                                activity.pendingPickCallback = null;
                                activity.pendingFetchFlag = false;
                                activity.pickMultiple = false;
                                // A missing app is reported as success with null, not as an error.
                                result.success(null);
                            }
                        }
                        default -> result.notImplemented();
                    }
                }
                break;
            case 4:
                {
                    final String text = call.argument("text");
                    switch (call.method) {
                        case "send" -> {
                            // The text must be non-blank and at most 500 characters; null fails
                            // first.
                            if ((text == null) || StringUtils.isBlank(text) || (text.length() > 500))
                                result.error("invalid", "Invalid sharing text.", null);
                            else {
                                final Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, text);
                                try {
                                    // The send intent is wrapped in a chooser; true means only
                                    // that the chooser started, not that anything was shared.
                                    activity.startActivity(Intent.createChooser(intent, null));
                                    result.success(true);
                                } catch (final ActivityNotFoundException ignored) {
                                    // False means no activity could be started, as distinct from
                                    // the invalid-text error.
                                    result.success(false);
                                }
                            }
                        }
                        default -> result.notImplemented();
                    }
                }
                break;
            default:
                {
                    final byte[] buffer = call.argument("data");
                    switch (call.method) {
                        case "save" -> {
                            // Null or zero-length data is rejected first, then an export that is
                            // still pending blocks a second one.
                            if ((buffer == null) || (buffer.length == 0))
                                result.error("invalid", "No export data.", null);
                            else if (activity.pendingBytesRequest != null)
                                result.error("busy", "Export already active.", null);
                            else {
                                final Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("application/json");
                                // This is only the suggested file name; the document creator lets
                                // the user change it.
                                intent.putExtra(Intent.EXTRA_TITLE, "market-account.json");
                                try {
                                    // Buffer and result are stored before launching and cleared if
                                    // no document provider handles the intent.
                                    activity.pendingBytesRequest = new PendingRequest(buffer, result);
                                    activity.startActivityForResult(
                                        intent,
                                        activity.requestPickBytes);
                                } catch (final ActivityNotFoundException ignored) {
                                    activity.pendingBytesRequest = null;
                                    result.error("unavailable", "No document provider.", null);
                                }
                            }
                        }
                        default -> result.notImplemented();
                    }
                }
                break;
        }
    }

}
