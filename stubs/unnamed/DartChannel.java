/* Stand-in for the WebView plugin's channel to Dart: sends an encoded message, decodes the reply. */
package unnamed;

public final class DartChannel {
    public final Messenger messenger;
    public final String name;
    public final ByteBufferSerializer codec;
    public final int kind;

    public DartChannel(Messenger messenger, String name, ByteBufferSerializer codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.kind = kind;
    }

    public void send(Object message, ReplyHandler handler) {
        messenger.send(name, codec.serialize(message), reply -> handler.reply(codec.deserialize(reply)));
    }
}
