// Replaces the library's holder of the "no result" value: kotlin's Unit.
package unnamed;

import kotlin.Unit;

public final class ww2 {
    public static final Object a = Unit.INSTANCE;

    private ww2() {
    }
}
