/*
 * Closes a resource after a failure, keeping the failure as the thrown error; handed on to
 * kotlin-stdlib.
 */
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class Closeables {
    private Closeables() {}

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
