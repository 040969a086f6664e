package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import io.bloco.snowflake.background.entryPoint
import io.bloco.snowflake.ui.MainActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.PropertyReference0Impl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * What the Home screen shows: the proxy's state, the enabled setting, whether battery optimisation
 * is ignored for the app, and today's usage.
 */
data class HomeState(
    val proxy: ProxyState = Stopped,
    val enabled: Boolean = false,
    val ignoringBatteryOptimization: Boolean = true,
    val today: UsageRecord = UsageRecord(),
)

/** What the Settings screen shows. */
data class SettingsState(
    val runInBackground: Boolean = false,
    val unmeteredOnly: Boolean = false,
    val chargingOnly: Boolean = false,
    val capacity: Capacity = Capacity(1),
)

/** Runs a settings setter, a suspend reference (BackgroundWorkScheduler kinds 3 and 6 to 9), with the value. */
private fun ViewModelBase.set(setter: BackgroundWorkScheduler, value: Any): Boolean {
    scope.launch { suspendCoroutineUninterceptedOrReturn<Any?> { setter.invoke(value, it) } }
    return true
}

/** The Home screen's view model (ConfigFlowFactory mode 2). */
@Suppress("UNCHECKED_CAST")
class HomeViewModel(
    proxyState: PropertyRef,
    appConfig: PropertyRef,
    private val setEnabled: BackgroundWorkScheduler,
    isIgnoring: PropertyRef,
    today: MethodRef,
) : ViewModelBase() {
    sealed interface Event {
        data class SetEnabled(val enabled: Boolean) : Event
    }

    @JvmField
    val state: StateFlow<HomeState> = combine(
        proxyState.get() as Flow<ProxyState>,
        appConfig.get() as Flow<ScheduleSettings>,
        isIgnoring.get() as Flow<Boolean>,
        today() as Flow<UsageRecord>,
    ) { proxy, settings, ignoring, record -> HomeState(proxy, settings.enabled, ignoring, record) }
        .stateIn(scope, SharingStarted.Eagerly, HomeState())

    fun onEvent(event: Event): Boolean = when (event) {
        is Event.SetEnabled -> set(setEnabled, event.enabled)
    }
}

/** The Settings screen's view model (ConfigFlowFactory mode 0). */
@Suppress("UNCHECKED_CAST")
class SettingsViewModel(
    appConfig: PropertyRef,
    capacity: PropertyRef,
    private val setBackground: BackgroundWorkScheduler,
    private val setUnmeteredOnly: BackgroundWorkScheduler,
    private val setChargingOnly: BackgroundWorkScheduler,
    private val setCapacity: BackgroundWorkScheduler,
) : ViewModelBase() {
    sealed interface Event {
        data class RunInBackground(val on: Boolean) : Event
        data class UnmeteredOnly(val on: Boolean) : Event
        data class ChargingOnly(val on: Boolean) : Event
        data class Capacity(val capacity: unnamed.Capacity) : Event
    }

    @JvmField
    val state: StateFlow<SettingsState> = combine(appConfig.get() as Flow<ScheduleSettings>, capacity.get() as Flow<Capacity>) { settings, clients ->
        SettingsState(settings.runInBackground, settings.unmeteredOnly, settings.chargingOnly, clients)
    }.stateIn(scope, SharingStarted.Eagerly, SettingsState())

    fun onEvent(event: Event): Boolean = when (event) {
        is Event.RunInBackground -> set(setBackground, event.on)
        is Event.UnmeteredOnly -> set(setUnmeteredOnly, event.on)
        is Event.ChargingOnly -> set(setChargingOnly, event.on)
        is Event.Capacity -> set(setCapacity, event.capacity)
    }
}

/** The Usage screen's view model (ConfigFlowFactory mode 1): the summary, null until it is read. */
@Suppress("UNCHECKED_CAST")
class UsageViewModel(all: MethodRef) : ViewModelBase() {
    @JvmField
    val state: StateFlow<UsageSummary?> = (all() as Flow<UsageSummary>).stateIn(scope, SharingStarted.Eagerly, null)
}

/** Bound property references; kind 3 ProxyService.state, 4 and 8 PreferenceKeys.appConfig, 5 BatteryOptimization.isIgnoring, 9 PreferenceKeys.capacity. */
class PropertyRef(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Byte) :
    PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = when (kind.toInt()) {
        3 -> (receiver as ProxyService).state
        4, 8 -> (receiver as PreferenceKeys).appConfig
        5 -> (receiver as BatteryOptimization).isIgnoring
        9 -> (receiver as PreferenceKeys).capacity
        else -> throw IllegalStateException("Unknown property kind $kind")
    }
}

/** A bound function reference. */
open class FunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags)

/** Bound method references; kind 2 UsageHistory.today, 7 UsageHistory.all, 25 IgnoreRequestHelper.requestIgnore(activity). */
class MethodRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Byte) :
    FunctionRef(arity, receiver, owner, name, signature, flags), () -> Any?, (Any?) -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        2 -> (receiver as UsageHistory).today()
        7 -> (receiver as UsageHistory).all()
        else -> throw IllegalStateException("Unknown method kind $kind")
    }

    override fun invoke(activity: Any?): Any? {
        (receiver as IgnoreRequestHelper).requestIgnore(activity as MainActivity)
        return Unit
    }
}

/** Bound references to a view model's onEvent: kind 0 Home's, kind 1 Settings'. */
class EventHandlerRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Byte) :
    FunctionRef(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(event: Any?): Any? =
        if (kind.toInt() == 0) (receiver as HomeViewModel).onEvent(event as HomeViewModel.Event)
        else (receiver as SettingsViewModel).onEvent(event as SettingsViewModel.Event)
}

/** Whether Android lets the app ignore battery optimisation; read again on refresh. */
class BatteryOptimization(private val context: Context) {
    private val current = MutableStateFlow(read())
    val isIgnoring: StateFlow<Boolean> = current

    fun refresh() {
        current.value = read()
    }

    private fun read() = context.getSystemService(PowerManager::class.java)!!.isIgnoringBatteryOptimizations(context.packageName)
}

/** Asks Android to let the app ignore battery optimisation, through the launcher that MainActivity registered. */
class IgnoreRequestHelper {
    fun requestIgnore(activity: MainActivity) {
        val uri = Uri.parse("package:" + activity.packageName)
        activity.resultLauncher.launch(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, uri))
    }
}

/** MainActivity's result callback: when the request comes back, battery optimisation is read again. */
class ResultCallback(private val activity: MainActivity) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        activity.entryPoint.batteryOptimization.value.refresh()
        return Unit
    }
}
