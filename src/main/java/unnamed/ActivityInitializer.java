package unnamed;

import android.app.Activity;

import io.bloco.snowflake.App;

/**
 * Lazy initializer of an activity's helper; kind 1: the app's object graph.
 */
public final class ActivityInitializer implements Thunk {
    public final Activity activity;
    public final byte kind;

    public ActivityInitializer(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                return ((App) this.activity.getApplication()).getGraph();
            default:
                throw new IllegalStateException("Unknown initializer kind " + this.kind);
        }
    }
}
