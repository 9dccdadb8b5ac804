/* Stand-in for the WebView plugin's reply handler of the HTTP error event; it answers as ReplyHandler. */
package unnamed;

public final class ResultHandler extends ReplyHandler {
    public ResultHandler(int kind, StatusCallback callback) {
        super(kind, callback);
    }
}
