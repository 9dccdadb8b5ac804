/* Stand-in for the Flutter host's handler of incoming method calls. */
package unnamed;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
