/*
 * Stand-in for the carried key-manager library's registrar: register puts AesGcmSivConfig's key
 * manager under its key class and its four formats (16 and 32 byte keys, with tink's prefix or
 * raw) into its format registry.
 */
package unnamed;

import com.google.crypto.tink.aead.AesGcmSivParameters;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigRegistrar {
    private static final Map<Class<?>, KeyManagerRegistry> MANAGERS = new ConcurrentHashMap<>();

    private ConfigRegistrar() {}

    public static void register() {
        final KeyManagerRegistry manager = AesGcmSivConfig.keyManagerRegistry;
        MANAGERS.put(manager.keyClass, manager);
        final Map<String, Object> formats = AesGcmSivConfig.keyFormatRegistry.formats;
        try {
            for (int size : new int[]{16, 32}) {
                formats.put("AES" + size * 8 + "_GCM_SIV", parameters(size, AesGcmSivParameters.Variant.TINK));
                formats.put("AES" + size * 8 + "_GCM_SIV_RAW", parameters(size, AesGcmSivParameters.Variant.NO_PREFIX));
            }
        } catch (GeneralSecurityException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** The registered manager of a key class, or null. */
    public static KeyManagerRegistry managerFor(Class<?> keyClass) {
        return MANAGERS.get(keyClass);
    }

    private static AesGcmSivParameters parameters(int size, AesGcmSivParameters.Variant variant)
            throws GeneralSecurityException {
        return AesGcmSivParameters.builder().setKeySizeBytes(size).setVariant(variant).build();
    }
}
