// Replaces the library's equality and comparison intrinsics (kotlin's Intrinsics.areEqual and compare).
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectsEquality {
    private ObjectsEquality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static int compare(int a, int b) {
        return Intrinsics.compare(a, b);
    }
}
