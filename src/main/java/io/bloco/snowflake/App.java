/*
 * Application that lazily builds a shared dependency graph and a coroutine scope, then in onCreate
 * launches one coroutine and two preference collectors in that scope. Both lazies are only
 * declared in the constructor, so the graph is built on the first getGraph call and the scope on
 * its first getValue in onCreate.
 */
package io.bloco.snowflake;

import android.app.Application;

import unnamed.Action;
import unnamed.Coroutines;
import unnamed.Effect;
import unnamed.FlowCollect;
import unnamed.FlowMap;
import unnamed.Flows;
import unnamed.Graph;
import unnamed.Initializer;
import unnamed.ReadOnlyFlow;
import unnamed.Scope;
import unnamed.Source;
import unnamed.SynchronizedLazy;
import unnamed.ValueFactory;

public final class App extends Application {
    public static final int STABLE = 0;
    /**
     * Lazily built graph; read through getGraph so its type is cast in one place.
     */
    public final SynchronizedLazy graph;

    public App() {
        Initializer graphInitializer = new Initializer(this, (byte) 3);
        graph = new SynchronizedLazy(graphInitializer);
        ValueFactory scopeFactory = new ValueFactory((byte) 10);
        scope = new SynchronizedLazy(scopeFactory);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Coroutines.launch((Scope) scope.getValue(), null, null, new Action(this, null, (byte) 2), 3);
        // Two collectors watch the preferences, each with its own reaction.
        ReadOnlyFlow prefs = Flows.asStateFlow(getGraph().prefs.getValue().flow);
        FlowCollect.launchIn(FlowMap.map(new Source(prefs, (byte) 0), new Effect(null, this, (byte) 0)), (Scope) scope.getValue());
        // The state flow is taken again for the second collector rather than reusing prefs; both
        // read the same preferences flow.
        ReadOnlyFlow prefs2 = Flows.asStateFlow(getGraph().prefs.getValue().flow);
        FlowCollect.launchIn(FlowMap.map(new Source(prefs2, (byte) 0), new Effect(null, this, (byte) 1)), (Scope) scope.getValue());
    }

    public final Graph getGraph() {
        return (Graph) graph.getValue();
    }

    public final SynchronizedLazy scope;
}
