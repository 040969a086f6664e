/*
 * A composable body that emits one layout node holding the wrapped content. Each of its four
 * branches runs the same steps: when the composer says the call must run, it reads the context,
 * key hash, applier and modifier, opens a node, writes those values into it, calls content and
 * closes the node; otherwise it skips the group. The kind byte only selects which identical branch
 * runs.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeLambda implements jl0 {

	public final byte kind;

	public final jl0 content;

	public ComposeLambda(jl0 content, byte kind) {
		this.content = content;
		this.kind = kind;
	}

	@Override
	public final Object h(Object c, Object flags) {
		switch (this.kind) {
		case 0: {
			final int intValue = ((Number) flags).intValue();
			// The low two bits of the flags decide whether the call counts as changed: flags 2
			// give 2, so changed is false and the composer may skip, while flags 0 or 3 give true.
			final boolean changed = (intValue & 3) != 2;
			final fm0 composer = (fm0) c;
			// P decides from bit 0 of the flags and the changed flag whether the body runs; when
			// it returns false, S skips the group instead.
			if (composer.P(intValue & 1, changed)) {

				final ic1 context = ug.c(ks0.h, false);
				final int compositeKeyHash = cy0.y(composer);
				final ks1 applier = composer.m();
				final gd1 modifier = w32.K(composer, dd1.a);

				composer.a0();

				// When S is set a new node is created from LayoutNode.Constructor; otherwise k0() is called.
				if (composer.S) {
					composer.l(LayoutNode.Constructor);
				} else {
					composer.k0();
				}

				// Each r call pairs a setter taken from b52 with a value read above, after the
				// node has been created or reused.
				yq1.r(composer, b52.p, context);
				yq1.r(composer, b52.o, applier);

				final id setKeyHash = b52.q;

				// The key hash is written on a new node, or on reuse when the stored value
				// compared by f differs from the current one; an unchanged hash on reuse writes
				// nothing.
				if (composer.S || !cy0.f(composer.M(), compositeKeyHash)) {
					io1.x(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
				}

				yq1.r(composer, b52.n, modifier);

				// Content is called with flags 0, which by the bit test above counts as changed.
				this.content.h(composer, 0);

				// q(true) closes what a0 opened; each a0 here is matched by exactly one q call,
				// made after content has run.
				composer.q(true);
			} else {
				composer.S();
			}

			return Unit.INSTANCE;
		}
		// Cases 1, 2 and the default repeat case 0 step for step, so any change to one branch must
		// be copied to all four to keep the kinds equivalent.
		case 1: {
			final int intValue = ((Number) flags).intValue();
			final boolean changed = (intValue & 3) != 2;
			final fm0 composer = (fm0) c;
			if (composer.P(intValue & 1, changed)) {

				final ic1 context = ug.c(ks0.h, false);
				final int compositeKeyHash = cy0.y(composer);
				final ks1 applier = composer.m();
				final gd1 modifier = w32.K(composer, dd1.a);

				composer.a0();

				if (composer.S) {
					composer.l(LayoutNode.Constructor);
				} else {
					composer.k0();
				}

				yq1.r(composer, b52.p, context);
				yq1.r(composer, b52.o, applier);

				final id setKeyHash = b52.q;

				if (composer.S || !cy0.f(composer.M(), compositeKeyHash)) {
					io1.x(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
				}

				yq1.r(composer, b52.n, modifier);

				this.content.h(composer, 0);

				composer.q(true);
			} else {
				composer.S();
			}

			return Unit.INSTANCE;
		}
		case 2: {
			final int intValue = ((Number) flags).intValue();
			final boolean changed = (intValue & 3) != 2;
			final fm0 composer = (fm0) c;
			if (composer.P(intValue & 1, changed)) {

				final ic1 context = ug.c(ks0.h, false);
				final int compositeKeyHash = cy0.y(composer);
				final ks1 applier = composer.m();
				final gd1 modifier = w32.K(composer, dd1.a);

				composer.a0();

				if (composer.S) {
					composer.l(LayoutNode.Constructor);
				} else {
					composer.k0();
				}

				yq1.r(composer, b52.p, context);
				yq1.r(composer, b52.o, applier);

				final id setKeyHash = b52.q;

				if (composer.S || !cy0.f(composer.M(), compositeKeyHash)) {
					io1.x(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
				}

				yq1.r(composer, b52.n, modifier);

				this.content.h(composer, 0);

				composer.q(true);
			} else {
				composer.S();
			}

			return Unit.INSTANCE;
		}
		default: {
			final int intValue = ((Number) flags).intValue();
			final boolean changed = (intValue & 3) != 2;
			final fm0 composer = (fm0) c;
			if (composer.P(intValue & 1, changed)) {

				final ic1 context = ug.c(ks0.h, false);
				final int compositeKeyHash = cy0.y(composer);
				final ks1 applier = composer.m();
				final gd1 modifier = w32.K(composer, dd1.a);

				composer.a0();

				if (composer.S) {
					composer.l(LayoutNode.Constructor);
				} else {
					composer.k0();
				}

				yq1.r(composer, b52.p, context);
				yq1.r(composer, b52.o, applier);

				final id setKeyHash = b52.q;

				if (composer.S || !cy0.f(composer.M(), compositeKeyHash)) {
					io1.x(compositeKeyHash, composer, compositeKeyHash, setKeyHash);
				}

				yq1.r(composer, b52.n, modifier);

				this.content.h(composer, 0);

				composer.q(true);
			} else {
				composer.S();
			}

			return Unit.INSTANCE;
		}
		}
	}
}
