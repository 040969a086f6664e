/*
 * Function0 over a ValueHost: index 0 calls update(null, null) and returns Unit, while 1 and every
 * other index return read().
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyInvoker implements Function0 {
    public final byte index;
    public final ValueHost owner;

    public LazyInvoker(ValueHost owner, ConstructorTag marker) {
        // The ConstructorTag is ignored, and this constructor always selects the update branch.
        this.index = (byte) 0;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                this.owner.update(null, null);
                return Unit.INSTANCE;
            }
            case 1: {
                return this.owner.read();
            }
            default: {
                return this.owner.read();
            }
        }
    }

    public LazyInvoker(ValueHost owner, byte index) {
        this.index = index;
        this.owner = owner;
    }
}
