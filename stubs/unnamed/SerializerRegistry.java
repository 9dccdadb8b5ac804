/* Stand-in for the carried key-manager library's serializer registry; tink itself serializes the keys. */
package unnamed;

public final class SerializerRegistry {
}
