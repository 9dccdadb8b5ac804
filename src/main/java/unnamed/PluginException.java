/*
 * Unchecked exception exposing code, message and details as public fields. Because no message
 * reaches the superclass constructor, getMessage is overridden to return the stored message.
 */
package unnamed;

/**
 * An error carrying a code, a message and optional details.
 */
public final class PluginException
        extends RuntimeException {

    public final String code;

    public final String message;

    public final Object details;

    public PluginException(String code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
