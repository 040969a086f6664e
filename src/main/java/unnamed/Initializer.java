package unnamed;

import io.bloco.snowflake.App;
import io.bloco.snowflake.data.database.AppDatabase_Impl;

/**
 * Lazy initializer; kind selects what it builds for its owner. Kind 3: the app's object graph;
 * kind 4: the DAO of the app database.
 */
public final class Initializer implements Thunk {
    public final Object owner;
    public final byte kind;

    public Initializer(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 3:
                return new Graph((App) this.owner);
            case 4:
                return new DayStatsDao((AppDatabase_Impl) this.owner);
            default:
                throw new IllegalStateException("Unknown initializer kind " + this.kind);
        }
    }
}
