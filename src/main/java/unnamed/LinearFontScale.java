/*
 * Converts between two units by one fixed factor, with value equality on that factor.
 */
package unnamed;

public final class LinearFontScale implements uj0 {

    public final float fontScale;

    public LinearFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    /**
     * With fontScale 2, a(10) gives 5 and b(5) gives 10, so the two methods undo each other; a
     * fontScale of 0 makes a return infinity, or NaN for 0.
     */
    @Override
    public final float a(float dp) {
        return dp / this.fontScale;
    }

    @Override
    public final float b(float sp) {
        return sp * this.fontScale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinearFontScale)) {
            return false;
        }
        LinearFontScale that = (LinearFontScale) other;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        return Float.compare(this.fontScale, that.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        float f = this.fontScale;
        return Float.hashCode(f);
    }

    @Override
    public final String toString() {
        float fontScale = this.fontScale;
        return "LinearFontScaleConverter(fontScale=" + fontScale + ")";
    }
}
