/* Stand-in for the carried encoder library's encoder of one object type into an encoder context. */
package unnamed;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object input, Object output) throws IOException;
}
