/*
 * A node that keeps a delegate painter in sync with its inputs and the layout direction. onAttach
 * computes the direction, installs a cache node through updateDelegate and creates the painter
 * delegate; updateParams, onObservedReadsChanged and onLayoutDirectionChange later push fresh
 * values into that delegate through update. The active painter is alternatePainter when mirrored
 * is set and painter otherwise, and pendingTask tracks the single cache node currently delegated
 * so it can be undelegated before another is installed.
 */
package unnamed;

public final class PainterNode extends DelegatingNode implements yu, rl1 {

    public Painter painter;
    public boolean mirrored;
    public PainterDelegate painterDelegate;

    public Alignment alignment;
    public ContentScale contentScale;
    public Density density;

    /**
     * Last value read in onObservedReadsChanged; a different read clears alternatePainter and the
     * installed cache node.
     */
    public u5 currentValue;
    /**
     * Used in place of painter whenever mirrored is true; it may be null, and updateDelegate then
     * installs nothing.
     */
    public Painter alternatePainter;

    public MeasureScope measureScope;
    public Orientation orientation;

    /**
     * Cached result of computeIsRtl, passed to the delegate as its last argument.
     */
    public boolean isRtlLayout;
    public boolean reverse;

    /**
     * The cache node currently delegated by updateDelegate, or null when none is.
     */
    public ModifierNode pendingTask;

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void onAttach() {
        // The delegate is created only once; later changes reach it through update.
        this.isRtlLayout = this.computeIsRtl();
        // updateDelegate runs before the delegate is created, so the cache node is installed
        // first.
        this.updateDelegate();

        // On a later attach the existing delegate is kept and is not refreshed here.
        if (this.painterDelegate == null) {
            final PainterDelegate newDelegate = new PainterDelegate(
                    this.mirrored ? this.alternatePainter : this.painter,
                    this.density,
                    this.alignment,
                    this.contentScale,
                    this.orientation,
                    this.measureScope,
                    this.reverse,
                    this.isRtlLayout);

            this.delegate(newDelegate);
            this.painterDelegate = newDelegate;
        }
    }

    @Override
    public final void onDetach() {
        // Releases the pending task through undelegate but leaves the field set.
        if (this.pendingTask != null) this.undelegate(this.pendingTask);
    }

    @Override
    public final void onObservedReadsChanged() {
        // The value is compared by f, so an equal read leaves everything as it is.
        final u5 value = (u5) yo2.G(this, ep1.a);

        if (!cy0.f(value, this.currentValue)) {
            this.currentValue = value;
            // With mirrored set, the active painter is null from here on unless alternatePainter
            // has been set again by the time updateDelegate reads it.
            this.alternatePainter = null;

            // The old cache node is undelegated and the field cleared first, since updateDelegate
            // reuses pendingTask whenever it is non-null.
            if (this.pendingTask != null) this.undelegate(this.pendingTask);
            this.pendingTask = null;
            this.updateDelegate();
            final PainterDelegate delegatePainter = this.painterDelegate;

            // Null before the first attach; the new values are then only stored for onAttach to
            // use.
            if (delegatePainter != null) {
                final MeasureScope measureScope = this.measureScope;
                final Orientation layoutDirection = this.orientation;
                final Painter painter = this.mirrored ? this.alternatePainter : this.painter;
                final boolean reverse = this.reverse;
                final boolean flip = this.isRtlLayout;
                final Alignment alignment = this.alignment;
                final ContentScale contentScale = this.contentScale;

                delegatePainter.update(
                        painter,
                        this.density,
                        alignment,
                        contentScale,
                        layoutDirection,
                        measureScope,
                        reverse,
                        flip);
            }
        }
    }

    /**
     * Prefers the pending task over the active painter's cache node; nothing is installed when the
     * painter is null or its cache node is already attached.
     */
    public final void updateDelegate() {
        final PainterCacheNode painterCache;
        // With no pending node, the active painter's cache node is chosen; when mirrored, J runs
        // first with a callback on this node.
        if (this.pendingTask == null) {
            if (this.mirrored) {
                x53.J(this, new em1(this, (byte) 14));
            }

            final Painter pr = this.mirrored ? this.alternatePainter : this.painter;
            // Returning here leaves pendingTask untouched, so it stays null when the painter is
            // null or its cache node is already attached.
            if (pr == null || pr.cacheNode.node.isAttached) return;
            painterCache = pr.cacheNode;
        } else {
            painterCache = (PainterCacheNode) this.pendingTask;
            if (painterCache.node.isAttached) return;
        }

        this.delegate(painterCache);
        // Each delegate call here is matched by an undelegate before the field is replaced or
        // cleared.
        this.pendingTask = painterCache;
    }

    /**
     * True unless the direction is Rtl, and always true for Vertical; when the node is not
     * attached, Ltr is assumed.
     */
    public final boolean computeIsRtl() {
        final LayoutDirection direction = this.isAttached ? tu2.J(this).layoutDirection : LayoutDirection.Ltr;
        // For example, Ltr gives true, Rtl with Vertical gives true, and Rtl with any other
        // orientation gives false.
        return direction != LayoutDirection.Rtl || this.orientation == Orientation.Vertical;
    }

    public final void updateParams(
            Painter painter,
            Density density,
            Alignment alignment,
            ContentScale contentScale,
            Orientation orientation,
            MeasureScope measureScope,
            boolean mirrored,
            boolean reverse) {
        this.measureScope = measureScope;
        this.orientation = orientation;
        // A change in mirrored is tracked apart from a painter change because it selects which
        // painter is active.
        final boolean mirroredChanged = this.mirrored != mirrored;
        if (mirroredChanged) {
            this.mirrored = mirrored;
        }
        final boolean painterChanged = !cy0.f(this.painter, painter);
        if (painterChanged) {
            this.painter = painter;
        }

        // Since && binds tighter, this reads mirroredChanged || (painterChanged && !mirrored): a
        // painter change while mirrored leaves the installed cache node alone.
        if (mirroredChanged || painterChanged && !mirrored) {
            if (this.pendingTask != null) this.undelegate(this.pendingTask);
            this.pendingTask = null;
            this.updateDelegate();
        }

        this.reverse = reverse;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.density = density;
        // Direction is recomputed here because orientation may have changed above.
        final boolean rtlLayout = this.isRtlLayout = this.computeIsRtl();
        final PainterDelegate delegate = this.painterDelegate;

        if (delegate != null) {
            delegate.update(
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
    public final void onLayoutDirectionChange() {
        final boolean rtl = this.computeIsRtl();

        if (this.isRtlLayout != rtl) {
            this.isRtlLayout = rtl;
            // The stored params are passed back unchanged, so only the fresh direction, recomputed
            // again inside, reaches the delegate.
            this.updateParams(this.painter,
                    this.density, this.alignment, this.contentScale,
                    this.orientation, this.measureScope, this.mirrored, this.reverse);
        }
    }
}
