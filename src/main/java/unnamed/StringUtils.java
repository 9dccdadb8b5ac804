/*
 * Text helper of the app, handed on to kotlin-stdlib: blank means empty or whitespace only.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {}

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
