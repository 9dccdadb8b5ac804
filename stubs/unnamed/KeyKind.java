/* Stand-in for the carried key-manager library's kinds of key material. */
package unnamed;

public enum KeyKind {
    SYMMETRIC
}
