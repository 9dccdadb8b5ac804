/*
 * Stand-in for the WebView plugin's reply handler: a reply of [code, message, details] is a
 * failure, any other list a success, and no reply a failure to reach Dart.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public class ReplyHandler {
    public final int kind;
    public final StatusCallback callback;

    public ReplyHandler(int kind, StatusCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.invoke(ResultFactory.createFailure(new PluginException("channel-error", "Unable to establish connection on channel.", "")));
        } else if (((List<?>) reply).size() > 1) {
            final List<?> error = (List<?>) reply;
            callback.invoke(ResultFactory.createFailure(new PluginException((String) error.get(0), (String) error.get(1), (String) error.get(2))));
        } else callback.invoke(Unit.INSTANCE);
    }
}
