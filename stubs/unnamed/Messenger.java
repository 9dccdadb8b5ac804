/*
 * Stand-in for the Flutter engine's binary messenger: one bus on which either side sets a handler
 * for a named channel and sends encoded messages to the other side's handler.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Messenger {
    public interface MessageHandler {
        void onMessage(ByteBuffer message, Reply reply);
    }

    public interface Reply {
        void reply(ByteBuffer reply);
    }

    private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();

    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** Hands the message to the channel's handler; with no handler the reply is null at once. */
    public void send(String channel, ByteBuffer message, Reply reply) {
        final MessageHandler handler = handlers.get(channel);
        final Reply answer = reply == null ? ignored -> {} : reply;
        if (handler == null) answer.reply(null);
        else handler.onMessage(message, answer);
    }
}
