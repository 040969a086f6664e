package unnamed;

import android.app.Activity;

import io.bloco.snowflake.App;
import io.bloco.snowflake.data.database.AppDatabase_Impl;
import io.bloco.snowflake.ui.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer; kind selects what it builds for its owner. Kind 1: the app's object graph, for
 * an activity; kind 3: the app's object graph; kind 4: the DAO of the app database; kind 23:
 * MainActivity's Home view model, from its store.
 */
public class Initializer implements Function0 {
    public final Object owner;
    public final byte kind;

    public Initializer(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                return ((App) ((Activity) this.owner).getApplication()).getGraph();
            case 3:
                return new Graph((App) this.owner);
            case 4:
                return new DayStatsDao((AppDatabase_Impl) this.owner);
            case 23: {
                MainActivity activity = (MainActivity) this.owner;
                return activity.modelStore().computeIfAbsent(ClassRefs.of(HomeViewModel.class),
                        key -> new ConfigFlowFactory(((App) activity.getApplication()).getGraph(), (byte) 2).invoke(null));
            }
            default:
                throw new IllegalStateException("Unknown initializer kind " + this.kind);
        }
    }
}
