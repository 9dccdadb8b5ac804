/* Stand-in for the WebView plugin's result helper: hands on to kotlin's Result failure. */
package unnamed;

public final class ResultFactory {
    private ResultFactory() {}

    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
