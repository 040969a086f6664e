/*
 * Main activity that registers an activity-result launcher in its constructor. In onCreate it
 * configures a splash controller, applies edge-to-edge bar styling, selects the default launcher
 * entry and sets the Compose content. Registration must happen during construction, because it
 * throws once the lifecycle reaches STARTED. The edge-to-edge implementation is chosen by SDK
 * level once and cached in EdgeToEdgeState.impl. A hidden view tagged with that implementation is
 * added to the decor view only if no such child exists yet.
 */
package io.bloco.snowflake.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ActivityHelper;
import unnamed.Api28;
import unnamed.Api29;
import unnamed.Api30;
import unnamed.Api35;
import unnamed.BarStyle;
import unnamed.ComposableBlock;
import unnamed.Compose;
import unnamed.Detector;
import unnamed.EdgeToEdgeImpl;
import unnamed.EdgeToEdgeState;
import unnamed.EdgeToEdgeView;
import unnamed.Errors;
import unnamed.GeneratedSequence;
import unnamed.Initializer;
import unnamed.LauncherComponents;
import unnamed.LifecycleContainer;
import unnamed.LifecycleState;
import unnamed.LifecycleTracker;
import unnamed.MainContent;
import unnamed.ResultCallback;
import unnamed.ResultLauncher;
import unnamed.ResultObserver;
import unnamed.ResultRegistry;
import unnamed.SequenceIterable;
import unnamed.SequenceStep;
import unnamed.SetupRunnable;
import unnamed.SplashController;
import unnamed.SplashControllerV31;
import unnamed.SynchronizedLazy;
import unnamed.ValueFactory;

public final class MainActivity extends ComponentActivity {
    public static final int STABLE = 0;
    public Initializer initializer;
    public final ResultLauncher resultLauncher;

    public MainActivity() {
        Initializer viewModelInitializer = new Initializer(this, (byte) 23);
        viewModelLazy = new SynchronizedLazy(viewModelInitializer);
        ActivityHelper contract = new ActivityHelper(this);
        ResultCallback callback = new ResultCallback(this);
        ResultRegistry registry = this.activityResultRegistry;
        Map codeToKey = registry.codeToKey;
        LinkedHashMap keyToCode = registry.keyToCode;
        // Each registration takes a fresh key from the shared counter; if the counter holds 5, the
        // key is activity_rq#5 and the counter becomes 6.
        String key = "activity_rq#" + nextLocalRequestCode.getAndIncrement();
        LinkedHashMap keyToContainers = registry.keyToContainers;
        LifecycleTracker lifecycle = this.lifecycleRegistry;
        // Any lifecycle state ordered at or after STARTED makes registration throw.
        if (lifecycle.state.compareTo(LifecycleState.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.state
                    + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message);
        }
        if (keyToCode.get(key) == null) {
            // Takes the first generated request code that is not yet in use.
            ValueFactory seed = new ValueFactory((byte) 0);
            GeneratedSequence sequence = new GeneratedSequence(seed, new SequenceStep(seed, (byte) 28), (byte) 2);
            Iterator iterator = new SequenceIterable(sequence).iterator();
            Number number;
            do {
                if (!iterator.hasNext()) {
                    Errors.noSuchElement("Sequence contains no element matching the predicate.");
                    throw null;
                }
                number = (Number) iterator.next();
            } while (codeToKey.containsKey(number.intValue()));
            int requestCode = number.intValue();
            // The mapping is stored in both directions, so a code can be found from its key and a
            // key from its code.
            codeToKey.put(requestCode, key);
            keyToCode.put(key, requestCode);
        }
        // Reuses any container already stored for this key, otherwise wraps this activity's
        // lifecycle. Either way the observer is added to it and the container is stored under the
        // key.
        LifecycleContainer container = (LifecycleContainer) keyToContainers.get(key);
        if (container == null) {
            container = new LifecycleContainer(lifecycle);
        }
        ResultObserver observer = new ResultObserver(registry, key, callback, contract);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        keyToContainers.put(key, container);
        // The launcher is bound to the key, and so to the request code registered above.
        resultLauncher = new ResultLauncher(registry, key, contract, (byte) 3);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 31 ? new SplashControllerV31(this) : new SplashController(this)).configure();
        super.onCreate(bundle);
        Detector statusBarDetector = new Detector((byte) 11);
        int index = 0;
        // The status bar style uses zero for both scrims, while the navigation bar style uses the
        // shared light and dark scrim values.
        BarStyle statusBarStyle = new BarStyle(0, 0, statusBarDetector);
        int lightScrim = EdgeToEdgeState.lightScrim;
        int darkScrim = EdgeToEdgeState.darkScrim;
        Detector navigationBarDetector = new Detector((byte) 11);
        BarStyle navigationBarStyle = new BarStyle(lightScrim, darkScrim, navigationBarDetector);
        View decorView = getWindow().getDecorView();
        EdgeToEdgeImpl impl = EdgeToEdgeState.impl;
        // Picks the newest implementation whose minimum SDK is met. For example, SDK 33 gets
        // Api30, SDK 28 gets Api28, and anything below 28 gets the base class. The choice is
        // cached for later calls.
        if (impl == null) {
            if (sdk >= 35) {
                impl = new Api35();
            } else if (sdk >= 30) {
                impl = new Api30();
            } else if (sdk >= 29) {
                impl = new Api29();
            } else if (sdk >= 28) {
                impl = new Api28();
            } else {
                impl = new EdgeToEdgeImpl();
            }
            EdgeToEdgeState.impl = impl;
        }
        SetupRunnable setup = new SetupRunnable(impl, statusBarStyle, navigationBarStyle, this, decorView);
        ViewGroup group = (ViewGroup) decorView;
        // Adds the hidden setup view only if the decor view has none yet.
        while (true) {
            if (index >= group.getChildCount()) {
                Context context = group.getContext();
                View view = new EdgeToEdgeView(setup, context);
                view.setTag(impl);
                view.setVisibility(View.GONE);
                view.setWillNotDraw(true);
                group.addView(view);
                break;
            }
            View childAt = group.getChildAt(index);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            }
            // A child tagged with an EdgeToEdgeImpl shows setup was already added, so the loop
            // stops. With three untagged children, the new view is added at index 3.
            if (childAt.getTag() instanceof EdgeToEdgeImpl) {
                break;
            }
            index++;
        }
        // Setup runs directly on every onCreate, whether or not the view was newly added.
        setup.run();
        Window window = getWindow();
        impl.adjustWindow(window);

        // Selects the default launcher entry, switching back from HiddenLauncher if a panic
        // response had set it.
        LauncherComponents.setLauncher(this, DefaultLauncher.INSTANCE);

        MainContent content = new MainContent(this, (byte) 16);
        Compose.setContent(this, new ComposableBlock(-1349978749, true, content));
    }

    /**
     * Only declared in the constructor; built when first read.
     */
    private final SynchronizedLazy viewModelLazy;
}
