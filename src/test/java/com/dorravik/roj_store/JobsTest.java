/*
 * Drives MainActivity under Robolectric as the Dart side would, one method call at a time through
 * the activity's messenger, and checks each decoded answer. send encodes the call and returns a
 * list that the reply fills later. await idles the main looper until that list is filled, and call
 * does both at once. A success decodes as a one-item list, an error as a list of code, message and
 * details, and a null reply as the text notImplemented. A call that waits on another app is sent
 * first, then finished by calling onActivityResult or onRequestPermissionsResult on the activity
 * or by changing a Robolectric shadow, and only then awaited.
 */
package com.dorravik.roj_store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ByteBufferSerializer;
import unnamed.ProxyRegistrar;
import unnamed.StandardCodec;
import unnamed.WebViewClientApi;
import unnamed.WebViewClientProxy;

/**
 * Native graphics gives Bitmaps real pixels and real PNG encoding. The barcode test needs that to
 * decode the code it draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    /**
     * A draft photo key in the form the draft channel accepts. The draft test builds refused keys
     * from it: an uppercase copy, and a copy of the same 40 characters with its first three
     * replaced by a path prefix.
     */
    private static final String KEY = "0123456789abcdef0123456789abcdef01234567";
    /**
     * Begins with the %PDF- header that PdfFiles.prepare checks and ends with an end-of-file
     * marker, the smallest bytes the invoice methods take.
     */
    private static final byte[] PDF = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    private MainActivity activity;

    @Before
    public void start() {
        // Each test gets a fresh activity taken through create and resume, so pending requests
        // from other tests never carry over.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends a call as the Dart side does; the answer list is filled when it comes back. */
    private List<Object> send(String channel, String method, Object arguments) {
        final StandardCodec codec = new StandardCodec();
        // The list is returned while still empty. The reply lambda adds one item when the answer
        // arrives, usually only once the main looper is idled.
        final List<Object> answer = new ArrayList<>();
        activity.messenger.send("roj_store/" + channel, codec.serialize(Arrays.asList(method, arguments)),
                reply -> answer.add(reply == null ? "notImplemented" : codec.deserialize(reply)));
        return answer;
    }

    private static Object await(List<Object> answer) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds. Idling runs answers posted with
        // runOnUiThread, and the sleep lets download polling and file jobs on other threads
        // finish.
        for (int round = 0; answer.isEmpty() && round < 400; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answer.isEmpty()) Thread.sleep(25);
        }
        // Fails with a clear message instead of the index error that get(0) on an empty list would
        // give.
        assertFalse("no answer", answer.isEmpty());
        return answer.get(0);
    }

    private Object call(String channel, String method, Object arguments) throws InterruptedException {
        return await(send(channel, method, arguments));
    }

    /**
     * Takes keys and values in turn: args("key", KEY, "bytes", b) gives a map of key and bytes. An
     * odd count throws on the missing value, and a repeated key keeps its last value.
     */
    private static Map<String, Object> args(Object... pairs) {
        final Map<String, Object> map = new HashMap<>();
        for (int index = 0; index < pairs.length; index += 2) map.put((String) pairs[index], pairs[index + 1]);
        return map;
    }

    private Uri shared(String name, byte[] bytes) throws Exception {
        // The file sits in the cache directory, reached through the app's own FileProvider
        // authority. The name given here is the name the picked document is seen under, so
        // notes.txt can be refused by type.
        final File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file);
    }

    private Intent startedFor(int requestCode) {
        // Takes the next queued start-for-result, so each call uses up one started intent, and
        // checks it was started for the expected request code.
        final org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    @Test
    public void unknownMethodsAreNotImplemented() throws Exception {
        for (String channel : new String[]{"camera", "speech", "documents", "share", "export"}) {
            // With no handler for the method, each of the five channels sends a null reply, which
            // send records as notImplemented.
            assertEquals("notImplemented", call(channel, "unknown", args()));
        }
    }

    @Test
    public void captureAnswersThePhotoBytes() throws Exception {
        // With the camera permission already granted, capture starts the camera intent at once,
        // and no permission result is needed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final List<Object> answer = send("camera", "capture", null);
        final Intent intent = startedFor(activity.requestCaptureFile);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        // A second capture while the first is pending gets the busy error. Wrapping the three-item
        // error list gives the double brackets.
        assertEquals("[[busy, The camera is open., null]]", String.valueOf(Arrays.asList(call("camera", "capture", null))));
        // Writes into the temporary file held as the pending request's payload, as a camera app
        // would through the output Uri.
        Files.write(((File) activity.pendingCaptureRequest.payload).toPath(), new byte[]{7, 8});
        activity.onActivityResult(activity.requestCaptureFile, Activity.RESULT_OK, null);
        // The first capture now answers with the bytes read back from that file.
        assertArrayEquals(new byte[]{7, 8}, (byte[]) ((List<?>) await(answer)).get(0));
    }

    @Test
    public void deniedPermissionAndCancelledCaptureAnswerAsSaid() throws Exception {
        final List<Object> denied = send("camera", "capture", null);
        // Answers the permission request as denied, which ends the pending capture with the
        // camera_permission_denied error code.
        activity.onRequestPermissionsResult(activity.requestCameraPermission, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("camera_permission_denied", ((List<?>) await(denied)).get(0));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final List<Object> cancelled = send("camera", "capture", null);
        // Keeps the temporary file before the cancelled result, so the test can check afterwards
        // that it was removed.
        final File image = (File) activity.pendingCaptureRequest.payload;
        activity.onActivityResult(activity.requestCaptureFile, Activity.RESULT_CANCELED, null);
        // A cancelled capture is a success with null, not an error, and its temporary file is
        // deleted.
        assertEquals(Arrays.asList((Object) null), await(cancelled));
        assertFalse(image.exists());
    }

    @Test
    public void scanBarcodeDecodesTheCapturedCode() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final List<Object> answer = send("documents", "scanBarcode", null);
        startedFor(activity.requestCaptureImage);
        // Encodes a known text as a 240 by 240 QR matrix, then paints it pixel by pixel in opaque
        // black and white and saves it as PNG into the pending scan's file.
        final BitMatrix matrix = new QRCodeWriter().encode("RJS-ORDER-42", BarcodeFormat.QR_CODE, 240, 240);
        final Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        try (FileOutputStream stream = new FileOutputStream((File) activity.pendingImageRequest.payload)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        activity.onActivityResult(activity.requestCaptureImage, Activity.RESULT_OK, null);
        // The scan answers the text decoded from the PNG it captured.
        assertEquals(Arrays.asList("RJS-ORDER-42"), await(answer));
    }

    @Test
    public void speechAnswersTheFirstResult() throws Exception {
        final List<Object> answer = send("speech", "capture", args("locale", "en"));
        // The locale argument is passed to the recognizer as EXTRA_LANGUAGE.
        final Intent intent = startedFor(activity.requestSpeech);
        assertEquals("en", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // A second capture while one is pending is refused with the busy code.
        assertEquals("busy", ((List<?>) call("speech", "capture", args())).get(0));
        final Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("blue shoes", "blue shoe")));
        // Two recognized phrases come back; only the first, blue shoes, is answered.
        activity.onActivityResult(activity.requestSpeech, Activity.RESULT_OK, data);
        assertEquals(Arrays.asList("blue shoes"), await(answer));
        // The test expects isAvailable to answer false under Robolectric.
        assertEquals(Arrays.asList(false), call("speech", "isAvailable", null));
    }

    @Test
    public void draftPhotosAreWrittenReadAndDeleted() throws Exception {
        // A successful write answers null, and the read below returns the same two bytes.
        assertEquals(Arrays.asList((Object) null), call("draft_photos", "write", args("key", KEY, "bytes", new byte[]{1, 2})));
        assertArrayEquals(new byte[]{1, 2}, (byte[]) ((List<?>) call("draft_photos", "read", args("key", KEY))).get(0));
        // After delete, reading the same key answers null instead of bytes.
        call("draft_photos", "delete", args("key", KEY));
        assertEquals(Arrays.asList((Object) null), call("draft_photos", "read", args("key", KEY)));
        // Four refused writes: the path-prefixed key, the uppercase key, empty bytes, and
        // 2,000,001 bytes, one over two million. Each gets the draft error code.
        for (Map<String, Object> bad : Arrays.asList(args("key", "../" + KEY.substring(3)), args("key", KEY.toUpperCase()),
                args("key", KEY, "bytes", new byte[0]), args("key", KEY, "bytes", new byte[2_000_001]))) {
            assertEquals("draft", ((List<?>) call("draft_photos", "write", bad)).get(0));
        }
    }

    @Test
    public void backgroundDownloadIsSavedForItsOwner() throws Exception {
        final String url = "https://roj.example/store-orders/RJS-ABCDEFGHIJKLMNOPQRSTUVWXYZ/invoice?download=1&format=pdf";
        // An invoice address with download and format query values is accepted. The owner decides
        // which saved documents folder the file goes into.
        final List<Object> answer = send("documents", "savePortalDocument", args("url", url, "owner", "store-7"));
        final DownloadManager manager = activity.getSystemService(DownloadManager.class);
        final org.robolectric.shadows.ShadowDownloadManager shadow = shadowOf(manager);
        // Exactly one download is queued for the call.
        assertEquals(1, shadow.getRequestCount());
        final DownloadManager.Request request = shadow.getRequest(0);
        // The download is finished here by hand: the test writes the PDF to the request's
        // destination and marks it successful. DownloadRunnable checks the status every 500 ms and
        // then stores the file.
        final File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), PDF);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        final String name = (String) ((List<?>) await(answer)).get(0);
        // The stored name is the invoice id, a hyphen, digits and .pdf.
        assertTrue(name, name.matches("RJS-ABCDEFGHIJKLMNOPQRSTUVWXYZ-[0-9]+\\.pdf"));
        // The saved document is listed for store-7 and reads back byte for byte.
        assertEquals(Arrays.asList(Arrays.asList(name)), call("documents", "listSavedDocuments", args("owner", "store-7")));
        assertArrayEquals(PDF, (byte[]) ((List<?>) call("documents", "readSavedDocument", args("owner", "store-7", "name", name))).get(0));
        // Owners get separate folders, named by the SHA-1 of the owner text, so store-8 sees an
        // empty list.
        assertEquals(Arrays.asList(Arrays.asList()), call("documents", "listSavedDocuments", args("owner", "store-8")));
    }

    @Test
    public void downloadRulesRejectOtherAddresses() throws Exception {
        // Three addresses refused by downloadCv: a non-https scheme, an extra path segment, and an
        // invoice address with a short id and no format value.
        for (String url : new String[]{"ftp://roj.example/my-listings/activity/4/cv", "https://roj.example/my-listings/activity/4/cv/x",
                "https://roj.example/store-orders/RJS-abc/invoice?download=1"}) {
            // downloadCv takes the address itself as its argument, not a map.
            assertEquals("invalid_url", ((List<?>) call("documents", "downloadCv", url)).get(0));
        }
        // savePortalDocument refuses the cv address that downloadCv accepts below.
        assertEquals("invalid_url", ((List<?>) call("documents", "savePortalDocument",
                args("url", "https://roj.example/my-listings/activity/4/cv", "owner", "store-7"))).get(0));
        assertEquals(Arrays.asList((Object) null), call("documents", "downloadCv", "https://roj.example/my-listings/activity/4/cv"));
        // The accepted cv download is queued under its title.
        assertEquals("bihok-cv-4.pdf", shadowOf(shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0)).getTitle().toString());
    }

    @Test
    public void savedDocumentsImportFromThePickerAndNeedAnOwner() throws Exception {
        // An owner of spaces only counts as blank and gets the owner error code.
        assertEquals("owner", ((List<?>) call("documents", "listSavedDocuments", args("owner", "  "))).get(0));
        final List<Object> answer = send("documents", "importSavedDocument", args("owner", "store-7"));
        startedFor(activity.requestPickContentUri);
        // The picked document keeps its file name, terms.pdf, which is also the answer.
        activity.onActivityResult(activity.requestPickContentUri, Activity.RESULT_OK, new Intent().setData(shared("terms.pdf", PDF)));
        assertEquals(Arrays.asList("terms.pdf"), await(answer));
        final List<Object> unknown = send("documents", "importSavedDocument", args("owner", "store-7"));
        // A .txt name is not a type DocumentWriter.detectType knows, so the import fails even
        // though the bytes are a PDF.
        activity.onActivityResult(activity.requestPickContentUri, Activity.RESULT_OK, new Intent().setData(shared("notes.txt", PDF)));
        assertEquals("import", ((List<?>) await(unknown)).get(0));
        // Only terms.pdf is listed, so the failed import stored nothing.
        assertEquals(Arrays.asList(Arrays.asList("terms.pdf")), call("documents", "listSavedDocuments", args("owner", "store-7")));
    }

    @Test
    public void invoicePdfsAreSharedAndPrintedAndBadOnesRefused() throws Exception {
        // Sharing answers null once the chooser is started.
        assertEquals(Arrays.asList((Object) null), call("documents", "shareInvoicePdf", args("name", "invoice-1.pdf", "bytes", PDF)));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent carries the content
        // Uri in EXTRA_STREAM.
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        final Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the Uri through the content resolver gives the exact bytes the share task wrote
        // into the cache directory.
        assertArrayEquals(PDF, activity.getContentResolver().openInputStream(uri).readAllBytes());
        assertEquals(Arrays.asList((Object) null), call("documents", "printInvoicePdf", args("name", "invoice-1.pdf", "bytes", PDF)));
        // Three refused inputs: an uppercase extension, a name with a slash, and one byte, too
        // short for the five-byte header. Each gets the pdf error code.
        for (Map<String, Object> bad : Arrays.asList(args("name", "invoice.PDF", "bytes", PDF),
                args("name", "a/invoice.pdf", "bytes", PDF), args("name", "invoice.pdf", "bytes", new byte[]{1}))) {
            assertEquals("pdf", ((List<?>) call("documents", "renderInvoicePdf", bad)).get(0));
        }
    }

    @Test
    public void labelsArePrintedFromAWebOrigin() throws Exception {
        // The labels HTML is loaded with the origin as its base URL, and the call answers null.
        assertEquals(Arrays.asList((Object) null), call("documents", "printLabels", args("html", "<p>label</p>", "origin", "https://roj.example")));
        final org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(activity.webView).getLastLoadDataWithBaseURL();
        assertEquals("https://roj.example <p>label</p>", loaded.baseUrl + " " + loaded.data);
        // Finishing the page load by hand makes the WebView client send the page to the print
        // service.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, loaded.baseUrl);
        // A second request with a file origin is answered with the printing error code.
        assertEquals("printing", ((List<?>) call("documents", "printLabels", args("html", "<p>label</p>", "origin", "file:///x"))).get(0));
    }

    @Test
    public void pickersAnswerContentUris() throws Exception {
        final List<Object> single = send("documents", "pick", "pdf");
        // The pdf kind sets the picker's MIME type to application/pdf.
        assertEquals("application/pdf", startedFor(activity.requestPickFile).getType());
        activity.onActivityResult(activity.requestPickFile, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/1")));
        assertEquals(Arrays.asList("content://docs/1"), await(single));

        // The multiple flag opens the document picker with ACTION_OPEN_DOCUMENT.
        final List<Object> multiple = send("documents", "pickPortalFiles", args("kind", "image", "multiple", true));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, startedFor(activity.requestPickFile).getAction());
        // The clip holds a content Uri, a file Uri and the same content Uri again. Only one
        // content Uri is answered, so the file Uri and the repeat are dropped.
        final ClipData clip = ClipData.newRawUri("", Uri.parse("content://docs/a"));
        clip.addItem(new ClipData.Item(Uri.parse("file:///b")));
        clip.addItem(new ClipData.Item(Uri.parse("content://docs/a")));
        final Intent picked = new Intent();
        picked.setClipData(clip);
        activity.onActivityResult(activity.requestPickFile, Activity.RESULT_OK, picked);
        assertEquals(Arrays.asList(Arrays.asList("content://docs/a")), await(multiple));

        final List<Object> review = send("documents", "pickReviewPhoto", null);
        // A review photo is answered as the picked file's bytes, not its Uri.
        activity.onActivityResult(activity.requestPickFile, Activity.RESULT_OK, new Intent().setData(shared("review.webp", new byte[]{5})));
        assertArrayEquals(new byte[]{5}, (byte[]) ((List<?>) await(review)).get(0));

        final List<Object> catalog = send("documents", "pickCatalogPhoto", null);
        // Catalog photos use the system photo picker under their own request code.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, startedFor(activity.requestPickDocument).getAction());
        activity.onActivityResult(activity.requestPickDocument, Activity.RESULT_OK, new Intent().setData(shared("photo.jpg", new byte[]{6})));
        assertArrayEquals(new byte[]{6}, (byte[]) ((List<?>) await(catalog)).get(0));
    }

    @Test
    public void textIsSharedOnlyWhenValid() throws Exception {
        // Valid text starts a chooser and answers true; text of one space is answered with the
        // invalid code.
        assertEquals(Arrays.asList(true), call("share", "send", args("text", "Order ready")));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("invalid", ((List<?>) call("share", "send", args("text", " "))).get(0));
    }

    @Test
    public void exportWritesThePickedDocument() throws Exception {
        final byte[] json = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
        final List<Object> answer = send("export", "save", args("data", json));
        // A second save while the first waits for its destination is refused with the busy code.
        assertEquals("busy", ((List<?>) call("export", "save", args("data", json))).get(0));
        // An empty file stands as the destination the user picked, so afterwards it holds exactly
        // the exported bytes.
        final Uri uri = shared("market-account.json", new byte[0]);
        activity.onActivityResult(activity.requestPickBytes, Activity.RESULT_OK, new Intent().setData(uri));
        // true comes only after the bytes are written, so the file check below sees the full data.
        assertEquals(Arrays.asList(true), await(answer));
        assertArrayEquals(json, Files.readAllBytes(new File(activity.getCacheDir(), "market-account.json").toPath()));
        final List<Object> cancelled = send("export", "save", args("data", json));
        activity.onActivityResult(activity.requestPickBytes, Activity.RESULT_CANCELED, null);
        // Cancelling the destination picker answers false, not an error.
        assertEquals(Arrays.asList(false), await(cancelled));
    }

    @Test
    public void webViewEventsOfAKnownClientAreForwardedToDart() {
        final ByteBufferSerializer codec = activity.webViewPlugin.getCodec();
        final List<Object> forwarded = new ArrayList<>();
        for (String event : new String[]{"onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError"}) {
            // Each event channel gets a handler that records the event with its decoded arguments
            // and replies with a one-null list, a success with no value.
            activity.messenger.setMessageHandler(ProxyRegistrar.CHANNEL_PREFIX + event, (message, reply) -> {
                forwarded.add(Arrays.asList(event, codec.deserialize(message)));
                reply.reply(codec.serialize(Collections.singletonList(null)));
            });
        }
        // The default constructor message with id 7 makes a client and registers it under 7 in the
        // instance manager.
        activity.messenger.send(ProxyRegistrar.CHANNEL_PREFIX + "pigeon_defaultConstructor", codec.serialize(Arrays.asList(7L)), null);
        final WebViewClientProxy client = (WebViewClientProxy) activity.webViewPlugin.instanceManager.getInstance(7);
        final WebView webView = new WebView(activity);
        final WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        client.onFormResubmission(webView, null, null);
        client.onReceivedSslError(webView, null, null);
        // onReceivedError is forwarded on the onReceivedRequestError channel.
        client.onReceivedError(webView, null, null);
        client.onReceivedHttpError(webView, null, response);
        // A proxy not made through the constructor message adds nothing to the forwarded list,
        // which holds only the four events of the registered client.
        new WebViewClientProxy(new WebViewClientApi(activity.webViewPlugin)).onReceivedHttpError(webView, null, response);
        // Each forwarded message lists the client, the WebView and the callback's two further
        // arguments in order.
        assertEquals(Arrays.asList(
                Arrays.asList("onFormResubmission", Arrays.asList(client, webView, null, null)),
                Arrays.asList("onReceivedSslError", Arrays.asList(client, webView, null, null)),
                Arrays.asList("onReceivedRequestError", Arrays.asList(client, webView, null, null)),
                Arrays.asList("onReceivedHttpError", Arrays.asList(client, webView, null, response))), forwarded);
    }

    @Test
    public void onCreateMakesTheOrderNotificationChannel() {
        final NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // onCreate leaves a channel with the roj_orders id and the name Order notifications in the
        // notification manager.
        assertEquals("Order notifications", manager.getNotificationChannel("roj_orders").getName().toString());
    }
}
