/*
 * A composable body that, unless the composer lets it skip, provides a value derived from colors
 * and renders an inner lambda built from the remaining four fields.
 */
package unnamed;

import kotlin.Unit;

public final class ContentLambda implements jl0 {

	public final vz2 colors;

	public final long colorValue;

	public final boolean enabled;

	public final gd1 shape;

	public final h92 typography;

	public ContentLambda(vz2 colors, long colorValue, boolean enabled, gd1 shape, h92 typography) {
		this.colors = colors;
		this.colorValue = colorValue;
		this.enabled = enabled;
		this.shape = shape;
		this.typography = typography;
	}

	@Override
	public final Object h(Object p1, Object p2) {
		final int intValue = (Integer) p2;
		final boolean changed = (intValue & 3) != 2;
		final fm0 composer = (fm0) p1;
		// The same flag test as elsewhere: flags 2 make changed false, so the body may be skipped.
		if (composer.P(intValue & 1, changed)) {
			tu2.c(dv.t.a(this.colors), hd.c0(1260045569, new o7(this.colorValue, this.enabled, this.shape, this.typography), composer), composer, 56);
		} else {
			composer.S();
		}
		return Unit.INSTANCE;
	}
}
