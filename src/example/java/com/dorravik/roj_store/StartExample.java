/*
 * Starts MainActivity under Robolectric and plays the Dart side: one method call on each channel
 * through the engine's messenger, answers printed. Run: see README.md.
 */
package com.dorravik.roj_store;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.common.api.Status;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.util.SecretBytes;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.AesGcmSivConfig;
import unnamed.ApiCall;
import unnamed.CacheSizeEncoder;
import unnamed.CacheSizes;
import unnamed.ConfigRegistrar;
import unnamed.Gf929;
import unnamed.ImmutableArray;
import unnamed.ObjectEncoderContext;
import unnamed.TaskSource;
import unnamed.TaskSpec;
import unnamed.Messenger;
import unnamed.StandardCodec;

/**
 * Prints instead of asserting, so each line shows what a channel answered. The answers have the
 * same list shapes the channel tests check.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /** Sends [method, arguments] on the channel and waits for the answer, as the Dart side does. */
    public static Object call(Messenger messenger, String channel, String method, Object arguments) {
        // The call goes out as a two-item list of method name and arguments. A success reply
        // decodes as a one-item list, and an error as a list of code, message and details.
        final StandardCodec codec = new StandardCodec();
        // A one-slot array lets the reply lambda store the answer. Null here means no reply has
        // come yet, which is why a null reply is stored as the text notImplemented instead.
        final Object[] answer = new Object[1];
        messenger.send(channel, codec.serialize(Arrays.asList(method, arguments)),
                reply -> answer[0] = reply == null ? "notImplemented" : codec.deserialize(reply));
        // Up to 200 rounds of idling the main looper with 25 ms pauses, about five seconds in all.
        // Idling runs answers posted to the UI thread, and the pauses give work on other threads
        // time to end. If nothing comes, null is returned.
        for (int round = 0; answer[0] == null && round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answer[0] == null) sleep();
        }
        return answer[0];
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException exception) {
            // Restores the interrupt flag that sleep cleared, so the interruption is not lost
            // while the loop goes on.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void start() {
        // setup takes the activity through creation to resume, so its messenger and channel
        // handlers exist before any call is sent.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Messenger messenger = activity.messenger;
        final String key = "0123456789abcdef0123456789abcdef01234567";
        // A method the camera channel does not handle gets a null reply, which call turns into the
        // text notImplemented.
        System.out.println("camera capture, unknown method: " + call(messenger, "roj_store/camera", "zoom", null));
        System.out.println("speech available: " + call(messenger, "roj_store/speech", "isAvailable", null));
        // The three bytes written under this key are what the read call on the next line gets
        // back, as the first item of its answer list.
        System.out.println("draft write: " + call(messenger, "roj_store/draft_photos", "write", Map.of("key", key, "bytes", new byte[]{1, 2, 3})));
        // The read answer is a one-item success list holding a byte array, so it is cast and item
        // 0 is printed as numbers.
        System.out.println("draft read: " + Arrays.toString((byte[]) ((java.util.List<?>) call(messenger, "roj_store/draft_photos", "read", Map.of("key", key))).get(0)));
        System.out.println("saved documents: " + call(messenger, "roj_store/documents", "listSavedDocuments", Map.of("owner", "store-7")));
        System.out.println("share text: " + call(messenger, "roj_store/share", "send", Map.of("text", "Order RJS-1 is ready")));
        // Sends an empty argument map, so the export has no data to save; whatever the channel
        // answers for that is printed.
        System.out.println("export without data: " + call(messenger, "roj_store/export", "save", Map.of()));
    }

    @Test
    public void libraryPieces() throws Exception {
        System.out.println("Gf929 multiply(3, 9) = " + Gf929.instance.multiply(3, 9) + ", inverse(3) = " + Gf929.instance.inverse(3));
        // Runs the same failed Status twice, once with a null resolution and once with a text, so
        // the two printed exception classes can be compared.
        for (Object resolution : new Object[]{null, "resolution"}) {
            final TaskSource source = new TaskSource();
            // The failure is reported through the call, and the exception ends up on the task of
            // source, which the next line reads.
            new ApiCall(0, new TaskSpec(null, null, false, 0), source, null).reportFailure(new Status(8, "busy", resolution));
            System.out.println("ApiCall status, g = " + resolution + ": " + source.task.getException().getClass().getSimpleName());
        }
        // Looks up the parameters registered under this format name and casts them for the key
        // builder.
        final AesGcmSivParameters parameters = (AesGcmSivParameters) AesGcmSivConfig.keyFormatRegistry.formats.get("AES128_GCM_SIV_RAW");
        // The key uses 16 random bytes, 128 bits, matching the AES128 parameters it is built with.
        final AesGcmSivKey key = AesGcmSivKey.builder().setParameters(parameters).setKeyBytes(SecretBytes.randomBytes(16)).build();
        // The key manager registered for this key class turns the key into an Aead.
        final Aead aead = (Aead) ConfigRegistrar.managerFor(AesGcmSivKey.class).getPrimitive(key);
        // Encrypts with empty associated data; decryption must pass the same empty array, or the
        // tag check fails.
        final byte[] sealed = aead.encrypt("order".getBytes(StandardCharsets.UTF_8), new byte[0]);
        // Prints the key type URL and the decrypted text, which should read order again.
        System.out.println(AesGcmSivConfig.aesGcmSivKeyType.typeUrl + ": " + new String(aead.decrypt(sealed, new byte[0]), StandardCharsets.UTF_8));
        final ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        // Encodes the two sizes 300 and 1000 into the byte stream through an encoder context that
        // wraps it.
        CacheSizeEncoder.instance.encode(new CacheSizes(300, 1000), new ObjectEncoderContext(encoded));
        System.out.println("cache sizes: " + Arrays.toString(encoded.toByteArray()));
        // Relies on ImmutableArray's toString for the printed form.
        System.out.println("array: " + new ImmutableArray(2, new Object[]{"a", "b", "c"}));
    }
}
