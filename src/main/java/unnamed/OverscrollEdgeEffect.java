/*
 * EdgeEffect subclass that resets its pullDistance to zero before each absorb, pull or release and
 * then defers to the platform EdgeEffect.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class OverscrollEdgeEffect extends EdgeEffect {
    public float pullDistance;
    public final float scaledDensity;

    public OverscrollEdgeEffect(Context context) {
        super(context);
        // Multiplying by 1.0 leaves scaledDensity equal to the context's density.
        this.scaledDensity = Densities.of(context).density * 1.0F;
    }

    @Override
    public final void onAbsorb(int velocity) {
        this.pullDistance = 0.0F;
        super.onAbsorb(velocity);
    }

    @Override
    public final void onPull(float deltaDistance, float displacement) {
        this.pullDistance = 0.0F;
        super.onPull(deltaDistance, displacement);
    }

    @Override
    public final void onRelease() {
        this.pullDistance = 0.0F;
        super.onRelease();
    }

    @Override
    public final void onPull(float deltaDistance) {
        this.pullDistance = 0.0F;
        super.onPull(deltaDistance);
    }
}
