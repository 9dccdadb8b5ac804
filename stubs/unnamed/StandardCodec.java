/*
 * Stand-in for the Flutter host's message codec. Each value is a type byte followed by its data:
 * null, true, false, int, long, double, UTF-8 string, byte array, list and map, sizes as ints.
 * Other values go through writeOther and readOther, which subclasses may extend.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Flutter's StandardMessageCodec, this stub gives double 5, string 6, byte array 7, list 8
 * and map 9, where Flutter uses 6, 7, 8, 12 and 13. It writes every size as a four-byte big-endian
 * int, where Flutter uses a compact size in native byte order with alignment padding. It turns
 * short, float, BigInteger and typed arrays over to writeOther. It encodes a null message as a
 * zero byte, where Flutter returns null. It does not reject trailing bytes.
 */
public class StandardCodec implements ByteBufferSerializer {

    @Override
    public ByteBuffer serialize(Object value) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), value);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object deserialize(ByteBuffer buffer) {
        return buffer == null ? null : read(buffer);
    }

    protected final void write(DataOutputStream out, Object value) throws IOException {
        if (value == null) out.writeByte(0);
        else if (value instanceof Boolean) out.writeByte((Boolean) value ? 1 : 2);
        else if (value instanceof Integer) {
            out.writeByte(3);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.writeByte(5);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            final byte[] text = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.writeByte(6);
            out.writeInt(text.length);
            out.write(text);
        } else if (value instanceof byte[]) {
            out.writeByte(7);
            out.writeInt(((byte[]) value).length);
            out.write((byte[]) value);
        } else if (value instanceof List) {
            out.writeByte(8);
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) write(out, item);
        } else if (value instanceof Map) {
            out.writeByte(9);
            out.writeInt(((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else writeOther(out, value);
    }

    protected void writeOther(DataOutputStream out, Object value) throws IOException {
        throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
    }

    protected final Object read(ByteBuffer buffer) {
        final int type = buffer.get() & 0xff;
        switch (type) {
            case 0: return null;
            case 1: return Boolean.TRUE;
            case 2: return Boolean.FALSE;
            case 3: return buffer.getInt();
            case 4: return buffer.getLong();
            case 5: return buffer.getDouble();
            case 6: return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 7: return readBytes(buffer);
            case 8: {
                final int size = buffer.getInt();
                final List<Object> list = new ArrayList<>(size);
                for (int index = 0; index < size; index++) list.add(read(buffer));
                return list;
            }
            case 9: {
                final int size = buffer.getInt();
                final Map<Object, Object> map = new LinkedHashMap<>();
                for (int index = 0; index < size; index++) map.put(read(buffer), read(buffer));
                return map;
            }
            default: return readOther(type, buffer);
        }
    }

    protected Object readOther(int type, ByteBuffer buffer) {
        throw new IllegalArgumentException("Unsupported type: " + type);
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        final byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }
}
