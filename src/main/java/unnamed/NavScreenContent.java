package unnamed;

/**
 * Composable body for one destination. Kind 0 draws home, kind 1 settings, and any other kind the
 * usage screen. Of the four arguments only arg2, the composer, is used.
 */
public final class NavScreenContent implements Func4 {
    public final Graph state;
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
        byte b = this.kind;
        Graph state = this.state;
        ScreenNavigator navigator = this.navigator;
        ScreenModifier options = this.options;
        UiComposerImpl composer = (UiComposerImpl) arg2;
        UnitValue unit = UnitValue.INSTANCE;
        MarkerObject empty = ComposerDefaults.EMPTY;
        UnitValue result = null;
        // Remembered values come back in the order they were stored. Each branch must make the
        // same changed and rememberedValue calls in the same order on every call, or the values
        // shift.
        switch (b) {
            case 0: {
                boolean stateChanged = composer.changed(state);
                Object factory = composer.rememberedValue();
                // The initializer is rebuilt only when state changes, so the factory always sees
                // the current state.
                if (stateChanged || factory == empty) {
                    factory = new ConfigFlowFactory(state, (byte) 2);
                    composer.updateRememberedValue(factory);
                }
                Func1 initializer = (Func1) factory;
                ModelStoreOwner owner = LocalModelStoreOwner.current(composer);
                // Without a view-model store owner nothing is drawn. illegalState is called and
                // the result stays null.
                if (owner != null) {
                    ClassRef kClass = ClassRefs.of(HomeViewModel.class);
                    FactoryBuilder builder = new FactoryBuilder((byte) 2);
                    builder.addInitializer(ClassRefs.of(HomeViewModel.class), initializer);
                    HomeViewModel invokeViewModel = (HomeViewModel) SharedHelpers.obtainViewModel(
                        kClass,
                        owner,
                        builder.build(),
                        OwnerExtras.defaultExtras(owner),
                        composer
                    );
                    HomeState viewModel = (HomeState) StateCollectors.collectAsState(invokeViewModel.state, composer).getValue();
                    boolean viewModelChanged = composer.changed(invokeViewModel);
                    Object obj3 = composer.rememberedValue();
                    // The event handler is rebuilt only when a different view-model instance comes
                    // back. Otherwise the screen keeps receiving the same callback object.
                    if (viewModelChanged || obj3 == empty) {
                        obj3 = new EventHandlerRef(
                            1,
                            invokeViewModel,
                            HomeViewModel.class,
                            "onEvent",
                            "onEvent(Lio/bloco/snowflake/ui/home/HomeViewModel$Event;)Z",
                            8,
                            (byte) 0
                        );
                        composer.updateRememberedValue(obj3);
                    }
                    Func1 function1 = (Func1) obj3;
                    IgnoreRequestHelper helper = (IgnoreRequestHelper) state.ignoreHelper.getValue();
                    boolean helperChanged = composer.changed(helper);
                    Object obj4 = composer.rememberedValue();
                    // Keyed on the helper read from state, not on state itself, so a new helper
                    // gives a new callback.
                    if (helperChanged || obj4 == empty) {
                        obj4 = new MethodRef(
                            1,
                            helper,
                            IgnoreRequestHelper.class,
                            "requestIgnore",
                            "requestIgnore(Lio/bloco/snowflake/ui/MainActivity;)V",
                            0,
                            (byte) 25
                        );
                        composer.updateRememberedValue(obj4);
                    }
                    Func1 function0 = (Func1) (FunctionRef) obj4;
                    boolean navigatorChanged = composer.changed(navigator);
                    Object obj5 = composer.rememberedValue();
                    if (navigatorChanged || obj5 == empty) {
                        obj5 = new NavigatorAction(navigator, (byte) 6);
                        composer.updateRememberedValue(obj5);
                    }
                    Action firstAction = (Action) obj5;
                    // Each navigator action has its own changed check. A check cannot be shared
                    // because every check takes its own place in the remembered sequence.
                    boolean navigatorChanged2 = composer.changed(navigator);
                    Object obj6 = composer.rememberedValue();
                    if (navigatorChanged2 || obj6 == empty) {
                        obj6 = new NavigatorAction(navigator, (byte) 1);
                        composer.updateRememberedValue(obj6);
                    }
                    Action secondAction = (Action) obj6;
                    boolean navigatorChanged3 = composer.changed(navigator);
                    Object obj7 = composer.rememberedValue();
                    if (navigatorChanged3 || obj7 == empty) {
                        obj7 = new NavigatorAction(navigator, (byte) 2);
                        composer.updateRememberedValue(obj7);
                    }
                    HomeScreenUi.content(
                        viewModel,
                        function1,
                        function0,
                        firstAction,
                        secondAction,
                        (Action) obj7,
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
                boolean stateChanged = composer.changed(state);
                Object factory = composer.rememberedValue();
                // Same pattern as the home branch, with a settings initializer and a single
                // navigator action.
                if (stateChanged || factory == empty) {
                    factory = new ConfigFlowFactory(state, (byte) 0);
                    composer.updateRememberedValue(factory);
                }
                Func1 initializer = (Func1) factory;
                ModelStoreOwner owner = LocalModelStoreOwner.current(composer);
                if (owner != null) {
                    ClassRef kClass = ClassRefs.of(SettingsViewModel.class);
                    FactoryBuilder builder = new FactoryBuilder((byte) 2);
                    builder.addInitializer(ClassRefs.of(SettingsViewModel.class), initializer);
                    SettingsViewModel invokeViewModel = (SettingsViewModel) SharedHelpers.obtainViewModel(
                        kClass,
                        owner,
                        builder.build(),
                        OwnerExtras.defaultExtras(owner),
                        composer
                    );
                    SettingsState viewModel = (SettingsState) StateCollectors.collectAsState(invokeViewModel.state, composer).getValue();
                    boolean viewModelChanged = composer.changed(invokeViewModel);
                    Object obj3 = composer.rememberedValue();
                    if (viewModelChanged || obj3 == empty) {
                        obj3 = new EventHandlerRef(
                            1,
                            invokeViewModel,
                            SettingsViewModel.class,
                            "onEvent",
                            "onEvent(Lio/bloco/snowflake/ui/settings/SettingsViewModel$Event;)Z",
                            8,
                            (byte) 1
                        );
                        composer.updateRememberedValue(obj3);
                    }
                    Func1 function1 = (Func1) obj3;
                    boolean navigatorChanged = composer.changed(navigator);
                    Object obj4 = composer.rememberedValue();
                    if (navigatorChanged || obj4 == empty) {
                        obj4 = new NavigatorAction(navigator, (byte) 4);
                        composer.updateRememberedValue(obj4);
                    }
                    SettingsScreenUi.content(viewModel, function1, (Action) obj4, options, composer, 0, 0);
                    result = unit;
                } else {
                    ErrorUtils.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return result;
            }
            default: {
                boolean stateChanged = composer.changed(state);
                Object factory = composer.rememberedValue();
                // The usage screen takes no event handler. Only its state and one navigator action
                // are remembered.
                if (stateChanged || factory == empty) {
                    factory = new ConfigFlowFactory(state, (byte) 1);
                    composer.updateRememberedValue(factory);
                }
                Func1 initializer = (Func1) factory;
                ModelStoreOwner owner = LocalModelStoreOwner.current(composer);
                if (owner != null) {
                    ClassRef kClass = ClassRefs.of(UsageViewModel.class);
                    FactoryBuilder builder = new FactoryBuilder((byte) 2);
                    builder.addInitializer(ClassRefs.of(UsageViewModel.class), initializer);
                    UsageSummary viewModel = (UsageSummary) StateCollectors.collectAsState(((UsageViewModel) SharedHelpers.obtainViewModel(
                        kClass,
                        owner,
                        builder.build(),
                        OwnerExtras.defaultExtras(owner),
                        composer
                    )).state, composer).getValue();
                    boolean navigatorChanged = composer.changed(navigator);
                    Object obj3 = composer.rememberedValue();
                    if (navigatorChanged || obj3 == empty) {
                        obj3 = new NavigatorAction(navigator, (byte) 5);
                        composer.updateRememberedValue(obj3);
                    }
                    UsageScreenUi.content(viewModel, (Action) obj3, options, composer, 0, 0);
                    result = unit;
                } else {
                    ErrorUtils.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                return result;
            }
        }
    }
}
