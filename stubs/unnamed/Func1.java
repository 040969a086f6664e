// Replaces the library's one-argument function type: kotlin's Function1.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Func1 extends Function1<Object, Object> {
}
