/*
 * Stand-in for the carried encoder library's protobuf context: each long is written as a varint
 * field, its key being the field's ProtoField number shifted left by 3 (wire type 0).
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ObjectEncoderContext {
    public final OutputStream output;

    public ObjectEncoderContext(OutputStream output) {
        this.output = output;
    }

    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        writeVarint(((long) ((ProtoField) field.properties.get(ProtoField.class)).tag()) << 3);
        writeVarint(value);
        return this;
    }

    private void writeVarint(long value) throws IOException {
        while ((value & ~0x7fL) != 0) {
            output.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        output.write((int) value);
    }
}
