/*
 * Stand-in for the WebView plugin's registrar (the plugin is not served). Its codec sends native
 * objects as their instance identifiers, and the Dart side creates a WebViewClientProxy by sending
 * [identifier] on the WebViewClient constructor channel.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class ProxyRegistrar {
    public static final String CHANNEL_PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";

    public final Messenger messenger;
    public final InstanceManager instanceManager = new InstanceManager();
    private final ByteBufferSerializer codec = new StandardCodec() {
        @Override
        protected void writeOther(DataOutputStream out, Object value) throws IOException {
            out.writeByte(128);
            out.writeLong(instanceManager.identify(value));
        }

        @Override
        protected Object readOther(int type, ByteBuffer buffer) {
            return type == 128 ? instanceManager.getInstance(buffer.getLong()) : super.readOther(type, buffer);
        }
    };

    public ProxyRegistrar(Messenger messenger) {
        this.messenger = messenger;
        messenger.setMessageHandler(CHANNEL_PREFIX + "pigeon_defaultConstructor", (message, reply) -> {
            final long identifier = ((Number) ((List<?>) codec.deserialize(message)).get(0)).longValue();
            instanceManager.addInstance(new WebViewClientProxy(new WebViewClientApi(this)), identifier);
            reply.reply(codec.serialize(Collections.singletonList(null)));
        });
    }

    public ByteBufferSerializer getCodec() {
        return codec;
    }
}
