/*
 * Stand-in for the WebView plugin's WebViewClient proxy: each of these events runs the
 * BackgroundJob mode that forwards it to Dart.
 */
package unnamed;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Only these four events are forwarded in this stub. Page start and finish, URL loading and the
 * plugin's other forwarded events keep WebViewClient's default handling here.
 */
public final class WebViewClientProxy extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientProxy(WebViewClientApi api) {
        this.api = api;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        new BackgroundJob(this, view, dontResend, resend, 8).run();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        new BackgroundJob(this, view, handler, error, 9).run();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        new BackgroundJob(this, view, request, error, 10).run();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        new BackgroundJob(this, view, request, response, 11).run();
    }
}
