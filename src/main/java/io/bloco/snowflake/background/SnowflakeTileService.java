/*
 * Quick Settings tile that runs collectors on an IO-dispatched scope only while the tile is
 * listening. onStartListening creates a fresh scope and sets the tile label. On API 30 and above
 * it also collects the graph's enabled setting, and it always collects a mapped form of the
 * repository flow. onStopListening cancels and clears that scope, and clicks launch a toggle
 * coroutine only while a scope exists.
 */
package io.bloco.snowflake.background;

import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import io.bloco.snowflake.App;
import io.bloco.snowflake.R;

import unnamed.Action;
import unnamed.Coroutines;
import unnamed.EnabledAction;
import unnamed.FlowAdapter;
import unnamed.FlowCollect;
import unnamed.FlowSource;
import unnamed.Flows;
import unnamed.IODispatchers;
import unnamed.JobScope;
import unnamed.ReadOnlyFlow;
import unnamed.Scopes;
import unnamed.StateMapper;
import unnamed.ToggleAction;

public final class SnowflakeTileService extends TileService {
  public JobScope job;

  @Override public final void onStartListening() {
    super.onStartListening();

    JobScope scope = Scopes.create(IODispatchers.IO);
    // Stored so that onStopListening can cancel every collector launched below and onClick can
    // launch into the same scope.
    job = scope;

    Tile qsTile = getQsTile();
    qsTile.setLabel(getString(R.string.qs_label));
    qsTile.updateTile();

    if (Build.VERSION.SDK_INT >= 30) {
      ReadOnlyFlow enabled = Flows.asStateFlow(((App) getApplication()).getGraph().settings.getValue().enabled);
      EnabledAction enabledAction = new EnabledAction(this, null, (byte) 7);
      FlowCollect.launchIn(new StateMapper(enabled, enabledAction, (byte) 3), scope);
    }

    FlowSource data = ((App) getApplication()).getGraph().getRepository().flow;
    FlowSource stats = FlowCollect.wrap(new FlowAdapter(data, (byte) 5));
    Action statsAction = new Action(this, null, (byte) 20);
    FlowCollect.launchIn(new StateMapper(stats, statsAction, (byte) 3), scope);
  }

  @Override public final void onStopListening() {
    super.onStopListening();
    JobScope scope = job;
    if (scope != null) {
      Scopes.cancel(scope, null);
    }
    // With the field cleared, clicks after listening stops launch nothing until onStartListening
    // runs again.
    job = null;
  }

  @Override public final void onClick() {
    super.onClick();
    JobScope scope = job;
    if (scope != null) {
      Coroutines.launch(scope, null, null, new ToggleAction(this, null, (byte) 3), 3);
    }
  }
}
