/*
 * Stand-in for the Flutter host activity (the engine is not served). It owns the engine's
 * messenger and the WebView plugin the engine registers, and calls configureEngine once in
 * onCreate, as the engine does when it is ready.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    public final Messenger messenger = new Messenger();
    public final ProxyRegistrar webViewPlugin = new ProxyRegistrar(messenger);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureEngine(messenger);
    }

    /** Sets up the app's channels on the engine's messenger. */
    public void configureEngine(Messenger messenger) {}
}
