package unnamed;

import kotlin.random.Random;

/**
 * Makes a value by kind. Kind 0 is a fresh request code for an activity's result registry, at or
 * above 0x10000 so that it stays clear of the codes an activity picks itself.
 */
public final class ValueFactory implements Thunk {
    public final byte kind;

    public ValueFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return Random.Default.nextInt(Integer.MAX_VALUE - 0xFFFF) + 0x10000;
            }
            default: {
                throw new IllegalStateException("Unknown kind " + this.kind);
            }
        }
    }
}
