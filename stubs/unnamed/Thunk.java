// Replaces the library's no-argument function type: kotlin's Function0.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Thunk extends Function0<Object> {
}
