/* Stand-in for Google Play services' feature of an API (not served): its name and version. */
package unnamed;

public final class ApiFeature {
    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
