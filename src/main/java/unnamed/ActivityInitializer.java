package unnamed;

import android.app.Activity;

/**
 * Lazy initializer of an activity's helper, as Initializer builds it; kind 1: the app's object graph.
 */
public final class ActivityInitializer extends Initializer {
    public ActivityInitializer(Activity activity, byte kind) {
        super(activity, kind);
    }
}
