// Replaces the library's ComponentActivity: an Activity with its own result registry, lifecycle state, back callbacks and view models, whose fields the app reads.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LifecycleState;
import unnamed.LifecycleTracker;
import unnamed.ModelStoreOwner;
import unnamed.ParentScope;
import unnamed.ResultRegistry;
import unnamed.ViewModelBase;

public class ComponentActivity extends Activity implements ModelStoreOwner {
    public final ResultRegistry activityResultRegistry = new ResultRegistry(this);
    public final LifecycleTracker lifecycleRegistry = new LifecycleTracker();
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();
    public final ParentScope backCallbacks = new ParentScope();
    private final HashMap<Object, Object> viewModels = new HashMap<>();

    @Override
    public Map<Object, Object> modelStore() {
        return viewModels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.moveTo(LifecycleState.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.moveTo(LifecycleState.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.moveTo(LifecycleState.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.moveTo(LifecycleState.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.moveTo(LifecycleState.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.moveTo(LifecycleState.DESTROYED);
        // Clears every view model on each destroy, even when the activity is recreated for a
        // configuration change; androidx's ComponentActivity keeps its ViewModelStore when
        // isChangingConfigurations() is true.
        for (Object viewModel : viewModels.values()) {
            if (viewModel instanceof ViewModelBase) {
                ((ViewModelBase) viewModel).clear();
            }
        }
        viewModels.clear();
        super.onDestroy();
    }

    /** The newest active back callback handles back; without one the activity goes back as usual. */
    @Override
    public void onBackPressed() {
        if (!backCallbacks.dispatch()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
