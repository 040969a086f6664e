/*
 * Font weight value limited to 1 through 1000, compared, ordered and hashed by its integer weight
 * alone. The static block creates the standard weights 400 to 900. REGULAR, MEDIUM_ALIAS and
 * SEMI_BOLD_ALIAS are the same objects as NORMAL, MEDIUM and SEMI_BOLD, so identity checks between
 * them hold.
 */
package unnamed;

public final class FontWeight implements Comparable {
    public static final FontWeight NORMAL;
    public static final FontWeight MEDIUM;
    public static final FontWeight SEMI_BOLD;
    public static final FontWeight REGULAR;
    public static final FontWeight MEDIUM_ALIAS;
    public static final FontWeight SEMI_BOLD_ALIAS;
    public static final FontWeight BOLD;
    public final int weight;

    public FontWeight(int weight) {
        this.weight = weight;
        // Inclusive range: 1 and 1000 pass, while 0 and 1001 reach fail.
        if (!(1 <= this.weight && this.weight < 1001)) {
            Requirements.fail("Font weight can be in range [1, 1000]. Current value: " + this.weight);
        }
    }

    public final int compareWeight(FontWeight other) {
        int ownWeight = this.weight;
        int otherWeight = other.weight;
        return ObjectsEquality.compare(ownWeight, otherWeight);
    }

    @Override
    public final int compareTo(Object other) {
        // Throws ClassCastException when other is not a FontWeight.
        return this.compareWeight((FontWeight) other);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FontWeight)) {
            return false;
        } else {
            int otherWeight = ((FontWeight) other).weight;
            return this.weight == otherWeight;
        }
    }

    @Override
    public final int hashCode() {
        // Returning the weight keeps hashing consistent with equals, which compares only the
        // weight.
        return this.weight;
    }

    @Override
    public final String toString() {
        return StringHelpers.concat(this.weight, "FontWeight(weight=", ")");
    }

    static {
        NORMAL = new FontWeight(400);
        MEDIUM = new FontWeight(500);
        SEMI_BOLD = new FontWeight(600);
        FontWeight bold = new FontWeight(700);
        FontWeight extraBold = new FontWeight(800);
        FontWeight black = new FontWeight(900);
        // Aliases share instances instead of creating duplicates.
        REGULAR = NORMAL;
        MEDIUM_ALIAS = MEDIUM;
        SEMI_BOLD_ALIAS = SEMI_BOLD;
        BOLD = bold;
        Lists.of(new FontWeight[]{new FontWeight(100), new FontWeight(200), new FontWeight(300), REGULAR, MEDIUM_ALIAS, SEMI_BOLD_ALIAS, BOLD, extraBold, black});
    }
}
