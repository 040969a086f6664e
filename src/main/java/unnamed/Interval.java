/*
 * An immutable pair of indices with value equality, checked on construction.
 */
package unnamed;

public final class Interval {

    public final int start;

    public final int end;

    /**
     * Start must be at least 0 and end at least start, so Interval(2, 2) is allowed and
     * Interval(3, 1) fails; the fields are assigned before the checks run.
     */
    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
        if (!(start >= 0)) {
            Requirements.fail("negative start index");
        }
        if (!(end >= start)) {
            Requirements.fail("end index greater than start");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Interval)) {
            return false;
        }
        Interval that = (Interval) other;
        if (this.start != that.start) {
            return false;
        }
        return this.end == that.end;
    }

    @Override
    public final int hashCode() {
        // For example, Interval(1, 2) hashes to 1 * 31 + 2 = 33.
        return Integer.hashCode(this.start) * 31 + Integer.hashCode(this.end);
    }

    @Override
    public final String toString() {
        return "Interval(start=" + this.start + ", end=" + this.end + ")";
    }
}
