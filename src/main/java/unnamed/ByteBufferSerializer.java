/*
 * Pairs serialize with deserialize so that implementations can carry an object through a
 * ByteBuffer and back.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Converts values to and from {@link ByteBuffer}s.
 */
public interface ByteBufferSerializer {

    ByteBuffer
    serialize(Object value);

    Object
    deserialize(ByteBuffer buffer);

}
