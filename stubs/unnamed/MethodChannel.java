/*
 * Stand-in for the Flutter host's method channel. A call arrives as the encoded list
 * [method, arguments]; the reply is [value] on success, [code, message, details] on error and no
 * message at all for a method that is not implemented.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class MethodChannel {
    public final Messenger messenger;
    public final String name;
    public final ByteBufferSerializer codec = new StandardCodec();

    public MethodChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            final List<?> envelope = (List<?>) codec.deserialize(message);
            final MethodResult result = new MethodResult(null) {
                @Override
                public void success(Object value) {
                    reply.reply(codec.serialize(Arrays.asList(value)));
                }

                @Override
                public void error(String code, String message, Object details) {
                    reply.reply(codec.serialize(Arrays.asList(code, message, details)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall(new MethodCall((String) envelope.get(0), envelope.get(1)), result);
            } catch (RuntimeException exception) {
                result.error("error", exception.getMessage(), null);
            }
        });
    }
}
