/* Stand-in for the carried encoder library's value of a protobuf field property. */
package unnamed;

public final class ProtoFieldValue implements ProtoField {
    private final int tag;

    public ProtoFieldValue(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }
}
