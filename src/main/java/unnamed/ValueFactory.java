package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Makes a value by kind. Kind 0 is a fresh request code for an activity's result registry, at or
 * above 0x10000 so that it stays clear of the codes an activity picks itself. Kind 10 is the app's
 * scope, on the main thread, which one failing child does not end.
 */
public final class ValueFactory implements Function0 {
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
            case 10: {
                return new JobScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
            }
            default: {
                throw new IllegalStateException("Unknown kind " + this.kind);
            }
        }
    }
}
