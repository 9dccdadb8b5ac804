/* Stand-in for the WebView plugin's WebViewClient API: the registrar that its proxies send through. */
package unnamed;

public final class WebViewClientApi {
    public final ProxyRegistrar registrar;

    public WebViewClientApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
