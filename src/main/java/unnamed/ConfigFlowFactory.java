/*
 * Function1 that builds a view model from holder's dependencies and ignores the accessor passed to
 * invoke. Each branch wraps getters and setters of the preference keys, usage history, proxy
 * service and battery optimization objects in PropertyRef, MethodRef or BackgroundWorkScheduler
 * objects carrying the owner class, member name and JVM signature. The view models are therefore
 * handed bound references to single members.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Builds a view model chosen by mode: 0 gives SettingsViewModel, 1 gives UsageViewModel, and any
 * other value gives HomeViewModel.
 */
public final class ConfigFlowFactory implements Function1 {
    /**
     * Fixed at construction, so one factory always yields the same kind of view model.
     */
    public final byte mode;
    public final Graph holder;

    public ConfigFlowFactory(Graph holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object accessor) {
        switch (this.mode) {
            case 0: {
                // Settings gets the appConfig and capacity flows plus setters for background,
                // unmetered-only, charging-only and capacity; preferenceKeys() is called once for
                // each reference built.
                return new SettingsViewModel(new PropertyRef(this.holder.preferenceKeys(), PreferenceKeys.class, "appConfig", "getAppConfig()Lkotlinx/coroutines/flow/Flow;", 0, (byte) 8), new PropertyRef(this.holder.preferenceKeys(), PreferenceKeys.class, "capacity", "getCapacity()Lkotlinx/coroutines/flow/Flow;", 0, (byte) 9), new BackgroundWorkScheduler(2, this.holder.preferenceKeys(), PreferenceKeys.class, "setBackground", "setBackground(ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 8, (byte) 6), new BackgroundWorkScheduler(2, this.holder.preferenceKeys(), PreferenceKeys.class, "setUnmeteredOnly", "setUnmeteredOnly(ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 8, (byte) 7), new BackgroundWorkScheduler(2, this.holder.preferenceKeys(), PreferenceKeys.class, "setChargingOnly", "setChargingOnly(ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 8, (byte) 8), new BackgroundWorkScheduler(2, this.holder.preferenceKeys(), PreferenceKeys.class, "setCapacity", "setCapacity(Lio/bloco/snowflake/models/Capacity;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 8, (byte) 9));
            }
            case 1: {
                // Usage receives only the history's all() flow, and usageHistory.getValue() is
                // read again on every invoke.
                return new UsageViewModel(new MethodRef(0, this.holder.usageHistory.getValue(), UsageHistory.class, "all", "all()Lkotlinx/coroutines/flow/Flow;", 0, (byte) 7));
            }
            default: {
                // Any mode other than 0 or 1 lands here; home combines proxy state, appConfig, the
                // snowflake-enabled setter, the isIgnoring flow and today's usage flow.
                return new HomeViewModel(new PropertyRef(this.holder.proxyService.getValue(), ProxyService.class, "state", "getState()Lkotlinx/coroutines/flow/StateFlow;", 0, (byte) 3), new PropertyRef(this.holder.preferenceKeys(), PreferenceKeys.class, "appConfig", "getAppConfig()Lkotlinx/coroutines/flow/Flow;", 0, (byte) 4), new BackgroundWorkScheduler(2, this.holder.preferenceKeys(), PreferenceKeys.class, "setSnowflakeEnabled", "setSnowflakeEnabled(ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 8, (byte) 3), new PropertyRef(this.holder.batteryOptimization.getValue(), BatteryOptimization.class, "isIgnoring", "isIgnoring()Lkotlinx/coroutines/flow/StateFlow;", 0, (byte) 5), new MethodRef(0, this.holder.usageHistory.getValue(), UsageHistory.class, "today", "today()Lkotlinx/coroutines/flow/Flow;", 0, (byte) 2));
            }
        }
    }
}
