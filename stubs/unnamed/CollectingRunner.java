// Replaces the library's collecting step: keeps a value whose key (from source) is new, then emits what is kept so far.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectingRunner {
    private CollectingRunner() {
    }

    public static Object collect(ArrayList<Object> list, LinkedHashSet<Object> set, Function1<Object, Object> source,
                                 FlowCollector<Object> collector, Object value, Continuation<? super Unit> continuation) {
        if (set.add(source.invoke(value))) {
            list.add(value);
        }
        return collector.emit(new ArrayList<>(list), continuation);
    }
}
