/*
 * Composable content for three navigation destinations, chosen by kind: 0 builds the home screen,
 * 1 the settings screen, and any other value the usage screen. Each branch runs the same steps in
 * order: remember a ConfigFlowFactory built from state, look up the current ModelStoreOwner,
 * register that factory as the initializer for the screen's view-model class, obtain the view
 * model, read its collected state, remember the callbacks the screen needs, and finally draw the
 * screen, passing options along. Only arg2, the composer, is read; the other three arguments are
 * ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class NavScreenContent implements Function4 {
    /**
     * Source for every branch's ConfigFlowFactory; the home branch also reads its ignoreHelper.
     */
    public final Graph state;
    /**
     * Target of every NavigatorAction handed to the screens.
     */
    public final ScreenNavigator navigator;
    public final ScreenModifier options;
    public final byte kind;

    public NavScreenContent(Graph state, ScreenNavigator navigator, ScreenModifier options, byte kind) {
        this.kind = kind;
        this.state = state;
        this.navigator = navigator;
        this.options = options;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2, Object arg3) {
        UiComposerImpl composer = (UiComposerImpl) arg2;
        Unit unit = Unit.INSTANCE;
        // Sentinel that rememberedValue returns for a slot never written; it is compared by
        // identity below.
        MarkerObject empty = ComposerDefaults.EMPTY;
        // Stays null only when no owner is found and ErrorUtils.illegalState returns instead of
        // throwing.
        Unit result = null;
        switch (kind) {
            case 0: {
                // Remember pattern: a new factory is built when state differs from the key seen
                // last composition or the slot is still empty, otherwise the stored one is reused.
                // Each rememberedValue call reads the next slot in turn, so these blocks must run
                // in the same order on every composition.
                boolean stateChanged = composer.changed(state);
                Object factory = composer.rememberedValue();
                if (stateChanged || factory == empty) {
                    // The byte passed differs per branch: 2 here, 0 for settings and 1 for usage.
                    factory = new ConfigFlowFactory(state, (byte) 2);
                    composer.updateRememberedValue(factory);
                }
                Function1 initializer = (Function1) factory;
                // Without an owner no view model can be obtained, so the else branch reports an
                // illegal state instead.
                ModelStoreOwner owner = LocalModelStoreOwner.current(composer);
                if (owner != null) {
                    ClassRef kClass = ClassRefs.of(HomeViewModel.class);
                    // This factory knows only HomeViewModel, which it creates through the
                    // remembered initializer.
                    FactoryBuilder builder = new FactoryBuilder((byte) 2);
                    builder.addInitializer(ClassRefs.of(HomeViewModel.class), initializer);
                    HomeViewModel viewModel = (HomeViewModel) SharedHelpers.obtainViewModel(
                        kClass,
                        owner,
                        builder.build(),
                        OwnerExtras.defaultExtras(owner),
                        composer
                    );
                    // Reads the current value of the view model's state as collected for this
                    // composition.
                    HomeState homeState = (HomeState) StateCollectors.collectAsState(viewModel.state, composer).getValue();
                    // The event callback is keyed on the view model: a new instance gets a new
                    // bound reference, an unchanged one keeps the same callback object across
                    // recompositions.
                    boolean viewModelChanged = composer.changed(viewModel);
                    Object eventHandler = composer.rememberedValue();
                    if (viewModelChanged || eventHandler == empty) {
                        // Bound reference to viewModel.onEvent, used as a one-argument function.
                        eventHandler = new EventHandlerRef(
                            1,
                            viewModel,
                            HomeViewModel.class,
                            "onEvent",
                            "onEvent(Lio/bloco/snowflake/ui/home/HomeViewModel$Event;)Z",
                            8,
                            (byte) 0
                        );
                        composer.updateRememberedValue(eventHandler);
                    }
                    Function1 onEvent = (Function1) eventHandler;
                    // The ignore-request callback is keyed on the helper read from state, not on
                    // the view model.
                    IgnoreRequestHelper helper = state.ignoreHelper.getValue();
                    boolean helperChanged = composer.changed(helper);
                    Object ignoreRequest = composer.rememberedValue();
                    if (helperChanged || ignoreRequest == empty) {
                        ignoreRequest = new MethodRef(
                            1,
                            helper,
                            IgnoreRequestHelper.class,
                            "requestIgnore",
                            "requestIgnore(Lio/bloco/snowflake/ui/MainActivity;)V",
                            0,
                            (byte) 25
                        );
                        composer.updateRememberedValue(ignoreRequest);
                    }
                    Function1 requestIgnore = (Function1) ignoreRequest;
                    // Three navigation actions follow, each in its own slot keyed on navigator;
                    // they differ only by the byte given to NavigatorAction (6, 1, 2) and reach
                    // the screen in that order.
                    boolean navigatorChanged = composer.changed(navigator);
                    Object first = composer.rememberedValue();
                    if (navigatorChanged || first == empty) {
                        first = new NavigatorAction(navigator, (byte) 6);
                        composer.updateRememberedValue(first);
                    }
                    Action firstAction = (Action) first;
                    boolean navigatorChanged2 = composer.changed(navigator);
                    Object second = composer.rememberedValue();
                    if (navigatorChanged2 || second == empty) {
                        second = new NavigatorAction(navigator, (byte) 1);
                        composer.updateRememberedValue(second);
                    }
                    Action secondAction = (Action) second;
                    boolean navigatorChanged3 = composer.changed(navigator);
                    Object third = composer.rememberedValue();
                    if (navigatorChanged3 || third == empty) {
                        third = new NavigatorAction(navigator, (byte) 2);
                        composer.updateRememberedValue(third);
                    }
                    // Draws the home screen with the state, both callbacks and the three actions
                    // in the order built above.
                    HomeScreenUi.content(
                        homeState,
                        onEvent,
                        requestIgnore,
                        firstAction,
                        secondAction,
                        (Action) third,
                        options,
                        composer,
                        0,
                        0
                    );
                    result = unit;
                } else {
                    ErrorUtils.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return result;
            }
            case 1: {
                // Settings branch: same sequence with settings types; the screen needs only the
                // event callback and one navigation action.
                boolean stateChanged = composer.changed(state);
                Object factory = composer.rememberedValue();
                if (stateChanged || factory == empty) {
                    factory = new ConfigFlowFactory(state, (byte) 0);
                    composer.updateRememberedValue(factory);
                }
                Function1 initializer = (Function1) factory;
                ModelStoreOwner owner = LocalModelStoreOwner.current(composer);
                if (owner != null) {
                    ClassRef kClass = ClassRefs.of(SettingsViewModel.class);
                    FactoryBuilder builder = new FactoryBuilder((byte) 2);
                    builder.addInitializer(ClassRefs.of(SettingsViewModel.class), initializer);
                    SettingsViewModel viewModel = (SettingsViewModel) SharedHelpers.obtainViewModel(
                        kClass,
                        owner,
                        builder.build(),
                        OwnerExtras.defaultExtras(owner),
                        composer
                    );
                    SettingsState settingsState = (SettingsState) StateCollectors.collectAsState(viewModel.state, composer).getValue();
                    boolean viewModelChanged = composer.changed(viewModel);
                    Object eventHandler = composer.rememberedValue();
                    if (viewModelChanged || eventHandler == empty) {
                        eventHandler = new EventHandlerRef(
                            1,
                            viewModel,
                            SettingsViewModel.class,
                            "onEvent",
                            "onEvent(Lio/bloco/snowflake/ui/settings/SettingsViewModel$Event;)Z",
                            8,
                            (byte) 1
                        );
                        composer.updateRememberedValue(eventHandler);
                    }
                    Function1 onEvent = (Function1) eventHandler;
                    boolean navigatorChanged = composer.changed(navigator);
                    Object back = composer.rememberedValue();
                    if (navigatorChanged || back == empty) {
                        // Byte 4 here; this is the settings screen's only navigation action.
                        back = new NavigatorAction(navigator, (byte) 4);
                        composer.updateRememberedValue(back);
                    }
                    SettingsScreenUi.content(settingsState, onEvent, (Action) back, options, composer, 0, 0);
                    result = unit;
                } else {
                    ErrorUtils.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return result;
            }
            default: {
                // Usage branch: the view model is used only for its state, so no event callback is
                // remembered.
                boolean stateChanged = composer.changed(state);
                Object factory = composer.rememberedValue();
                if (stateChanged || factory == empty) {
                    factory = new ConfigFlowFactory(state, (byte) 1);
                    composer.updateRememberedValue(factory);
                }
                Function1 initializer = (Function1) factory;
                ModelStoreOwner owner = LocalModelStoreOwner.current(composer);
                if (owner != null) {
                    ClassRef kClass = ClassRefs.of(UsageViewModel.class);
                    FactoryBuilder builder = new FactoryBuilder((byte) 2);
                    builder.addInitializer(ClassRefs.of(UsageViewModel.class), initializer);
                    // The view model is obtained and its state collected in one expression, since
                    // nothing else from it is needed.
                    UsageSummary summary = (UsageSummary) StateCollectors.collectAsState(((UsageViewModel) SharedHelpers.obtainViewModel(
                        kClass,
                        owner,
                        builder.build(),
                        OwnerExtras.defaultExtras(owner),
                        composer
                    )).state, composer).getValue();
                    boolean navigatorChanged = composer.changed(navigator);
                    Object back = composer.rememberedValue();
                    if (navigatorChanged || back == empty) {
                        // Byte 5 here; this is the usage screen's only navigation action.
                        back = new NavigatorAction(navigator, (byte) 5);
                        composer.updateRememberedValue(back);
                    }
                    UsageScreenUi.content(summary, (Action) back, options, composer, 0, 0);
                    result = unit;
                } else {
                    ErrorUtils.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return result;
            }
        }
    }
}
