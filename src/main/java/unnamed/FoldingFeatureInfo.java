/*
 * Value object describing a folding feature by bounds, type and state. The constructor validates
 * the bounds, and equality and hashing combine all three fields.
 */
package unnamed;

public final class FoldingFeatureInfo {
    public final FeatureBounds bounds;
    public final FeatureDescriptor state;
    public final FeatureDescriptor type;

    public FoldingFeatureInfo(FeatureBounds bounds, FeatureDescriptor type, FeatureDescriptor state) {
        this.bounds = bounds;
        this.type = type;
        this.state = state;
        // Rejects only bounds where both width and height are zero; zero width with nonzero height
        // passes.
        if (this.bounds.width() == 0 && this.bounds.height() == 0) {
            ErrorUtils.fail("Bounds must be non zero");
            // throw null raises NullPointerException if fail returns without throwing.
            throw null;
        }

        // Passes when left or top is 0: left 0 with top 50 passes, while left 20 with top 50
        // fails.
        if (this.bounds.left != 0 && this.bounds.top != 0) {
            ErrorUtils.fail("Bounding rectangle must start at the top or left window edge for folding features");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        Class clazz = (other != null) ? other.getClass() : null;
        if (!FoldingFeatureInfo.class.equals(clazz)) return false;
        FoldingFeatureInfo otherInfo = (FoldingFeatureInfo) other;
        // Bounds use equals, but type and state must be the same descriptor objects.
        return this.bounds.equals(otherInfo.bounds)
                && this.type == otherInfo.type
                && this.state == otherInfo.state;
    }

    @Override
    public final int hashCode() {
        // Expands to 961 times the bounds hash, plus 31 times the type hash, plus the state hash.
        return this.state.hashCode() + (31 * ((31 * this.bounds.hashCode()) + this.type.hashCode()));
    }

    @Override
    public final String toString() {
        return new StringBuilder(FoldingFeatureInfo.class.getSimpleName())
                .append(" { ").append(this.bounds)
                .append(", type=").append(this.type)
                .append(", state=").append(this.state)
                .append(" }")
                .toString();
    }
}
