// Replaces the library's emitAll called with an explicit continuation: kotlinx.coroutines' emitAll.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowUtils {
    private FlowUtils() {
    }

    public static Object emitAll(FlowCollector<Object> sink, Flow<Object> flow, Continuation<? super Unit> continuation) {
        return FlowKt.emitAll(sink, flow, continuation);
    }
}
