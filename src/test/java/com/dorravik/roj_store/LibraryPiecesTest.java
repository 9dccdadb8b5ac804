/*
 * Checks six separate pieces of the app's bundled libraries, each test building its own inputs and
 * asserting on the visible result, with no state shared between tests. The pieces are modular
 * arithmetic, failure reporting of a remote call, an AES-GCM-SIV primitive, a protobuf encoder, a
 * length-limited array view, and a function reference's equality and text.
 */
package com.dorravik.roj_store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.common.api.Status;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.util.SecretBytes;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AesGcmSivConfig;
import unnamed.ApiCall;
import unnamed.CacheSizeEncoder;
import unnamed.CacheSizes;
import unnamed.ConfigRegistrar;
import unnamed.Gf929;
import unnamed.ImmutableArray;
import unnamed.ObjectEncoderContext;
import unnamed.ReflectedFunction;
import unnamed.ResolvableStatusException;
import unnamed.StatusException;
import unnamed.TaskSource;
import unnamed.TaskSpec;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void gf929MultipliesAndInvertsButNotZero() {
        // 3 × 9 = 27 is below 929, so no reduction happens; inverse(3) is 310 because 3 × 310 =
        // 930 = 929 + 1.
        assertEquals(27, Gf929.instance.multiply(3, 9));
        assertEquals(310, Gf929.instance.inverse(3));
        assertEquals(1, Gf929.instance.multiply(7, Gf929.instance.inverse(7)));
        // Zero has no multiplicative inverse, so the call must throw rather than return a value.
        assertThrows(ArithmeticException.class, () -> Gf929.instance.inverse(0));
    }

    @Test
    public void apiCallFailsWithAResolvableExceptionOnlyWhenTheStatusHasAResolution() {
        final TaskSource plain = new TaskSource();
        new ApiCall(0, new TaskSpec(null, null, false, 0), plain, null).reportFailure(new Status(8, "busy", null));
        assertEquals(StatusException.class, plain.task.getException().getClass());
        final TaskSource resolvable = new TaskSource();
        // Same call as above except that the status carries a resolution, so the change in
        // exception type can only come from that argument.
        new ApiCall(0, new TaskSpec(null, null, false, 0), resolvable, null).reportFailure(new Status(8, "busy", "resolution"));
        assertEquals(ResolvableStatusException.class, resolvable.task.getException().getClass());
    }

    @Test
    public void aesGcmSivKeysSealAndRejectTamperedText() throws Exception {
        // The RAW format is built with NO_PREFIX, so the ciphertext carries no key-id prefix; the
        // 16 random key bytes match its 16-byte key size.
        final AesGcmSivParameters parameters = (AesGcmSivParameters) AesGcmSivConfig.keyFormatRegistry.formats.get("AES128_GCM_SIV_RAW");
        final AesGcmSivKey key = AesGcmSivKey.builder().setParameters(parameters).setKeyBytes(SecretBytes.randomBytes(16)).build();
        final Aead aead = (Aead) ConfigRegistrar.managerFor(AesGcmSivKey.class).getPrimitive(key);
        // Empty associated data is passed to every encrypt and decrypt here, and decryption
        // succeeds only when it matches what was used to seal.
        final byte[] sealed = aead.encrypt("order".getBytes(StandardCharsets.UTF_8), new byte[0]);
        assertArrayEquals("order".getBytes(StandardCharsets.UTF_8), aead.decrypt(sealed, new byte[0]));
        // Flipping one bit of the last byte, which lies in the authentication tag, must make
        // decryption fail instead of returning altered text; sealed is changed only after the good
        // decrypt.
        sealed[sealed.length - 1] ^= 1;
        assertThrows(GeneralSecurityException.class, () -> aead.decrypt(sealed, new byte[0]));
    }

    @Test
    public void cacheSizesAreEncodedAsProtoVarints() throws Exception {
        final ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        CacheSizeEncoder.instance.encode(new CacheSizes(300, 1000), new ObjectEncoderContext(encoded));
        // Each tag is the field number shifted left by 3 with wire type 0, giving 8 and 16; 300
        // encodes as 0xAC (-84) then 2, and 1000 as 0xE8 (-24) then 7, low seven bits first with
        // the high bit marking continuation.
        assertArrayEquals(new byte[]{8, -84, 2, 16, -24, 7}, encoded.toByteArray());
    }

    @Test
    public void immutableArrayShowsOnlyItsLength() {
        // The backing array has three elements, but length 2 limits the view, so "c" is hidden
        // from both toString and get.
        final ImmutableArray array = new ImmutableArray(2, new Object[]{"a", "b", "c"});
        assertEquals("[a, b]", array.toString());
        assertThrows(IndexOutOfBoundsException.class, () -> array.get(2));
    }

    @Test
    public void boundFunctionReferencesDifferByReceiver() {
        final ReflectedFunction first = new ReflectedFunction(0, "a", String.class, "length", "length()I", 0, 0) {};
        final ReflectedFunction second = new ReflectedFunction(0, "b", String.class, "length", "length()I", 0, 0) {};
        // The second constructor argument is the only one that differs, so the inequality comes
        // from it while the hash codes still match.
        assertNotEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertEquals("function length (Kotlin reflection is not available)", first.toString());
    }
}
