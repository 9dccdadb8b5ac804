/*
 * A plain mutable holder pairing a FeatureInfo with offset, limit, index, width and height.
 */
package unnamed;

public final class FeatureState {
    public FeatureInfo info;
    public int offset;
    public int limit;
    public int index;
    public int width;
    public int height;
}
