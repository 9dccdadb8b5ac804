/*
 * Encodes a CacheSizes object into an ObjectEncoderContext as two fields, current and maximum
 * cache size in bytes, tagged with proto field numbers 1 and 2. The static block gives each
 * FieldDescriptor an unmodifiable property map holding its ProtoField value. encode casts both
 * arguments, so any other input or output type fails with ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class CacheSizeEncoder
    implements ObjectEncoder {

    public static final CacheSizeEncoder instance = new CacheSizeEncoder();

    public static final FieldDescriptor currentCacheSizeField;
    public static final FieldDescriptor maxCacheSizeField;

    static {
        HashMap properties;
        properties = PropertyMaps.create(ProtoField.class, new ProtoFieldValue(1));
        currentCacheSizeField = new FieldDescriptor(
            "currentCacheSizeBytes",
            PropertyMaps.toUnmodifiable(properties));
        // The local map is reassigned rather than reused; the first map was already wrapped before
        // this call.
        properties = PropertyMaps.create(ProtoField.class, new ProtoFieldValue(2));
        maxCacheSizeField = new FieldDescriptor(
            "maxCacheSizeBytes",
            PropertyMaps.toUnmodifiable(properties));
    }

    @Override
    public final void
    encode(Object input, Object output)
        throws IOException
    {
        final var object = (CacheSizes) input;
        final var dataEncoderContext = (ObjectEncoderContext) output;
        dataEncoderContext.add(
            currentCacheSizeField,
            object.currentCacheSizeBytes);
        dataEncoderContext.add(
            maxCacheSizeField,
            object.maxCacheSizeBytes);
    }
    
}
