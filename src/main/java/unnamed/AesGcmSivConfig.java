/*
 * Holds static registries and the type descriptor for AES-GCM-SIV keys. Static fields initialize
 * in textual order, so ConfigRegistrar.register() runs after the three registries are assigned but
 * before aesGcmSivKeyType.
 */
package unnamed;

import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;

/*
 * Static registrations for the AES-GCM-SIV key type.
 */
public abstract class AesGcmSivConfig {

    public static final KeyManagerRegistry keyManagerRegistry =
        new KeyManagerRegistry(AesGcmSivParameters.class, AesGcmSivKey.class, new KeyFunction(24));

    public static final KeyFormatRegistry keyFormatRegistry = new KeyFormatRegistry(4);

    public static final SerializerRegistry serializerRegistry = new SerializerRegistry();

    static {
        ConfigRegistrar.register();
    }

    public static final KeyType aesGcmSivKeyType = new KeyType(
        "type.googleapis.com/google.crypto.tink.AesGcmSivKey",
        AesGcmSivKey.class,
        KeyKind.SYMMETRIC);

}
