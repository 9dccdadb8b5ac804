/* Stand-in for the carried key-manager library's key type: its type URL, key class and kind. */
package unnamed;

public final class KeyType {
    public final String typeUrl;
    public final Class<?> keyClass;
    public final KeyKind kind;

    public KeyType(String typeUrl, Class<?> keyClass, KeyKind kind) {
        this.typeUrl = typeUrl;
        this.keyClass = keyClass;
        this.kind = kind;
    }
}
