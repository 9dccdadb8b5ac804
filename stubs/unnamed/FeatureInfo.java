/* Stand-in for the feature description that a FeatureState holds (the carried library's, not served). */
package unnamed;

public class FeatureInfo {
}
