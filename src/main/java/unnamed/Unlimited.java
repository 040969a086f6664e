/*
 * LimitValue whose getValue returns 0; every Unlimited equals every other, and hashCode returns a
 * fixed constant.
 */
package unnamed;

public final class Unlimited implements LimitValue {
	public static final Unlimited INSTANCE = new Unlimited();

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Unlimited)) {
			return false;
		}
		return true;
	}

	@Override
	public final long getValue() {
		return 0;
	}

	@Override
	public final int hashCode() {
		// A constant hash agrees with equals, since all instances are equal.
		return 792044912;
	}

	@Override
	public final String toString() {
		return "Unlimited";
	}
}
