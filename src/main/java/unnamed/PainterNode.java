package unnamed;

public final class PainterNode extends y30 implements yu, rl1 {

    public t5 painter;
    public boolean mirrored;
    public t72 painterDelegate;

    public n20 alignment;
    public mf1 contentScale;
    public ih density;

    public u5 currentValue;
    public t5 alternatePainter;

    public u72 measureScope;
    public ro1 orientation;

    public boolean isRtlLayout;
    public boolean reverse;

    public x30 pendingTask;

    @Override
    public final boolean z0() {
        return false;
    }

    @Override
    public final void C0() {
        // The delegate is created only once; later changes reach it through f1.
        this.isRtlLayout = this.computeIsRtl();
        this.updateDelegate();

        if (this.painterDelegate == null) {
            final t72 cf = new t72(
                    this.mirrored ? this.alternatePainter : this.painter,
                    this.density,
                    this.alignment,
                    this.contentScale,
                    this.orientation,
                    this.measureScope,
                    this.reverse,
                    this.isRtlLayout);

            this.K0(cf);
            this.painterDelegate = cf;
        }
    }

    @Override
    public final void D0() {
        // Releases the pending task through L0 but leaves the field set.
        if (this.pendingTask != null) this.L0(this.pendingTask);
    }

    @Override
    public final void N() {
        final u5 value = (u5) yo2.G(this, ep1.a);

        // Nothing happens unless the value read for ep1.a differs from the cached one.
        if (!cy0.f(value, this.currentValue)) {
            this.currentValue = value;
            // Cleared here; while mirrored and still null, updateDelegate installs nothing.
            this.alternatePainter = null;

            if (this.pendingTask != null) this.L0(this.pendingTask);
            this.pendingTask = null;
            this.updateDelegate();
            final t72 delegatePainter = this.painterDelegate;

            if (delegatePainter != null) {
                final u72 cf = this.measureScope;
                final ro1 layoutDirection = this.orientation;
                final t5 painter = this.mirrored ? this.alternatePainter : this.painter;
                final boolean reverse = this.reverse;
                final boolean flip = this.isRtlLayout;
                final n20 alignment = this.alignment;
                final mf1 contentScale = this.contentScale;

                delegatePainter.f1(
                        painter,
                        this.density,
                        alignment,
                        contentScale,
                        layoutDirection,
                        cf,
                        reverse,
                        flip);
            }
        }
    }

    /**
     * Prefers the pending task over the active painter's i; nothing is installed when the painter
     * is null or the f.s flag is set.
     */
    public final void updateDelegate() {
        final fd1 painterCache;
        if (this.pendingTask == null) {
            if (this.mirrored) {
                x53.J(this, new em1(this, (byte) 14));
            }

            final t5 pr = this.mirrored ? this.alternatePainter : this.painter;
            if (pr == null || pr.i.f.s) return;
            painterCache = pr.i;
        } else {
            painterCache = (fd1) this.pendingTask;
            if (painterCache.f.s) return;
        }

        this.K0(painterCache);
        // Each K0 here is matched by an L0 before the field is replaced or cleared.
        this.pendingTask = painterCache;
    }

    /**
     * True unless the direction is Rtl, and always true for Vertical; when s is false, Ltr is
     * assumed.
     */
    public final boolean computeIsRtl() {
        final z21 absD = this.s ? tu2.J(this).D : z21.Ltr;
        return absD != z21.Rtl || this.orientation == ro1.Vertical;
    }

    public final void updateParams(
            t5 painter,
            ih density,
            n20 alignment,
            mf1 contentScale,
            ro1 orientation,
            u72 measureScope,
            boolean mirrored,
            boolean reverse) {
        this.measureScope = measureScope;
        this.orientation = orientation;
        final boolean mirroredChanged = this.mirrored != mirrored;
        if (mirroredChanged) {
            this.mirrored = mirrored;
        }
        final boolean painterChanged = !cy0.f(this.painter, painter);
        if (painterChanged) {
            this.painter = painter;
        }

        // Rebuilds the cache when mirroring flips, or when the painter changes while not mirrored;
        // a painter change while mirrored keeps the old cache.
        if (mirroredChanged || painterChanged && !mirrored) {
            if (this.pendingTask != null) this.L0(this.pendingTask);
            this.pendingTask = null;
            this.updateDelegate();
        }

        this.reverse = reverse;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.density = density;
        // Recomputed only after the other fields are stored, and passed on to the delegate.
        final boolean rtlLayout = this.isRtlLayout = this.computeIsRtl();
        final t72 cf = this.painterDelegate;

        if (cf != null) {
            cf.f1(
                    this.mirrored ? this.alternatePainter : this.painter,
                    density,
                    alignment,
                    contentScale,
                    orientation,
                    measureScope,
                    reverse,
                    rtlLayout);
        }
    }

    @Override
    public final void s0() {
        final boolean rtl = this.computeIsRtl();

        // updateParams runs only when the computed direction changes, and it gets the current
        // fields back.
        if (this.isRtlLayout != rtl) {
            this.isRtlLayout = rtl;
            this.updateParams(this.painter,
                    this.density, this.alignment, this.contentScale,
                    this.orientation, this.measureScope, this.mirrored, this.reverse);
        }
    }
}
