/*
 * Stand-in for the carried key-manager library's primitive constructor: kind 24 makes tink's
 * AES-GCM-SIV AEAD from a key.
 */
package unnamed;

import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.subtle.AesGcmSiv;

import java.security.GeneralSecurityException;

public final class KeyFunction {
    public final int kind;

    public KeyFunction(int kind) {
        this.kind = kind;
    }

    public Object apply(Object key) throws GeneralSecurityException {
        if (kind == 24) return AesGcmSiv.create((AesGcmSivKey) key);
        throw new GeneralSecurityException("No primitive of kind " + kind);
    }
}
