/* Stand-in for the carried encoder library's protobuf field property: the field's number. */
package unnamed;

public interface ProtoField {
    int tag();
}
