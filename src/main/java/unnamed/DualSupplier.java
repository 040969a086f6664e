/*
 * Supplier reading one side of a PairedSource: index 0 returns the left value, and any other index
 * returns the right one.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DualSupplier implements Function0 {
    public final byte index;
    public final PairedSource source;

    public DualSupplier(PairedSource source, byte index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return PairedSource.left(this.source);
            }
            default: {
                return PairedSource.right(this.source);
            }
        }
    }
}
