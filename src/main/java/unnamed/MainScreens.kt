/*
 * Builds the main activity's screens. MainContent keeps one ScreenNavigator across recompositions,
 * collects its back stack and draws the destination on top. ScreenNavigator holds destination ids
 * in an entry stack and mirrors them into a StateFlow. NavigatorAction turns screen actions into
 * navigate or pop calls. The three UI objects lay out Home, Settings and Usage from their state,
 * and they pass user input on as view-model events or launched actions.
 */
package unnamed

import android.text.format.Formatter
import io.bloco.snowflake.R
import io.bloco.snowflake.background.entryPoint
import io.bloco.snowflake.ui.MainActivity
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** MainActivity's root content (its kind 16): the navigator's current destination, drawn by NavScreenContent. */
class MainContent(private val activity: MainActivity, kind: Byte) : jl0 {
    override fun h(composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposerImpl
        // The navigator is stored in the composer on the first pass only, so later recompositions
        // reuse the same back stack instead of starting over at HOME.
        val navigator = c.rememberedValue() as? ScreenNavigator ?: ScreenNavigator(activity.backCallbacks).also(c::updateRememberedValue)
        // Collecting the back stack as state redraws this content whenever the stack changes; the
        // list holds destination ids with the current one last.
        val destination = StateCollectors.collectAsState(navigator.backStack, c).value as List<*>
        // Another destination starts with nothing remembered.
        c.startKeyed(destination.last())
        val graph = activity.entryPoint
        // The current id is narrowed to a byte for NavScreenContent; the ids 0 to 2 fit.
        NavScreenContent(graph, navigator, ScreenModifier(16), (destination.last() as Int).toByte()).invoke(null, null, c, 0)
        return Unit
    }
}

/**
 * The main screen's destinations, found by id through their graph's ScopeResolver, and their back
 * stack: HOME at the bottom, SETTINGS or USAGE above it. Back pops the top entry through a
 * DispatchTask in the activity's back callbacks, active while there is an entry above HOME.
 */
class ScreenNavigator(private val back: ParentScope) {
    private val graph = DestinationGraph(-1, null).add(Destination(HOME, "home"))
        .add(Destination(SETTINGS, "settings")).add(Destination(USAGE, "usage"))
    private val entries = EntryStack()
    /**
     * The back task sits in the activity's back callbacks; the listener below switches it on or
     * off.
     */
    private val backTask = DispatchTask(TaggedHandler(0, StackOwner(entries), true), back)
    private val stack = MutableStateFlow(listOf<Int>())
    @JvmField val backStack: StateFlow<List<Int>> = stack

    init {
        // The listener is added before the first navigate so that the initial push already reaches
        // the StateFlow. After HOME then SETTINGS the stack reads [0, 1] and back is enabled;
        // after a pop it reads [0] and back is disabled.
        entries.listeners.add(Runnable {
            stack.value = entries.entries.map { it.info.key }
            backTask.setEnabled(entries.entries.size > 1)
        })
        // The stack never starts empty, so destination.last() in MainContent always has an
        // element.
        navigate(HOME)
    }

    fun navigate(destination: Int) {
        entries.push(StackEntry(graph.resolver.findById(destination).info))
        // Without this dispatch the listener would not run, and neither backStack nor the back
        // task would follow the push.
        entries.dispatchChange()
    }

    /** Returns to the destination below the current one; the start destination stays. */
    fun pop(): Boolean = back.dispatch()

    companion object {
        const val HOME = 0
        const val SETTINGS = 1
        const val USAGE = 2
    }
}

/** The screens' navigation: Home's kind 6 opens Settings, 1 and 2 open Usage; Settings' 4 and Usage's 5 go back. */
class NavigatorAction(@JvmField val navigator: ScreenNavigator, kind: Byte) : Action(navigator, null, kind) {
    override suspend fun invoke(value: Any?) {
        // Every kind other than 6, 1 and 2, including Settings' 4 and Usage's 5, pops.
        when (kind.toInt()) {
            6 -> navigator.navigate(ScreenNavigator.SETTINGS)
            1, 2 -> navigator.navigate(ScreenNavigator.USAGE)
            else -> navigator.pop()
        }
    }
}

/** One line of usage figures. */
private fun UiComposerImpl.usage(label: String, record: UsageRecord, onClick: (() -> Unit)? = null) = text(
    activity.getString(
        R.string.usage_line, label, record.connections,
        Formatter.formatShortFileSize(activity, record.inbound), Formatter.formatShortFileSize(activity, record.outbound),
    ),
    onClick,
)

object HomeScreenUi {
    @JvmStatic
    fun content(
        state: HomeState, onEvent: (Any?) -> Any?, requestIgnore: (Any?) -> Any?, first: Action, second: Action, third: Action,
        options: ScreenModifier, composer: UiComposerImpl, changed: Int, defaults: Int,
    ) {
        val c = composer
        val res = c.activity.resources
        c.column(options)
        val proxy = state.proxy
        // A running proxy shows the online text plus the plural for its client count, so 3 clients
        // picks the quantity string for 3; any other state shows the off text.
        c.text(
            if (proxy is RunningState) res.getString(R.string.notification_online) + ", " +
                res.getQuantityString(R.plurals.notification_clients, proxy.clientsConnected, proxy.clientsConnected)
            else res.getString(R.string.home_off)
        )
        // The switch only sends an event; it changes once the setting is written and the state
        // flow emits again.
        c.switch(res.getString(R.string.home_enabled), state.enabled) { onEvent.invoke(HomeViewModel.Event.SetEnabled(it)) }
        // The request button appears only while the app is not ignoring battery optimisation.
        if (state.ignoringBatteryOptimization) {
            c.text(res.getString(R.string.home_battery_ignored))
        } else {
            c.text(res.getString(R.string.home_battery_applied))
            c.button(res.getString(R.string.home_battery_request)) { requestIgnore.invoke(c.activity) }
        }
        // Today's line is clickable and launches the third action.
        c.usage(res.getString(R.string.home_today), state.today) { c.launch(third) }
        c.button(res.getString(R.string.home_settings)) { c.launch(first) }
        c.button(res.getString(R.string.home_usage)) { c.launch(second) }
    }
}

object SettingsScreenUi {
    /** The capacities to choose from. */
    private val CAPACITIES = intArrayOf(1, 2, 5, 10)

    @JvmStatic
    fun content(state: SettingsState, onEvent: (Any?) -> Any?, onBack: Action, options: ScreenModifier, composer: UiComposerImpl, changed: Int, defaults: Int) {
        val c = composer
        val res = c.activity.resources
        c.column(options)
        c.switch(res.getString(R.string.settings_background), state.runInBackground) { onEvent.invoke(SettingsViewModel.Event.RunInBackground(it)) }
        c.switch(res.getString(R.string.settings_unmetered), state.unmeteredOnly) { onEvent.invoke(SettingsViewModel.Event.UnmeteredOnly(it)) }
        c.switch(res.getString(R.string.settings_charging), state.chargingOnly) { onEvent.invoke(SettingsViewModel.Event.ChargingOnly(it)) }
        c.text(res.getString(R.string.settings_capacity, state.capacity.clients))
        for (clients in CAPACITIES) {
            // The button that matches the current capacity gets false as its second argument; with
            // capacity 2 that is the "2" button.
            c.button(clients.toString(), clients != state.capacity.clients) { onEvent.invoke(SettingsViewModel.Event.Capacity(Capacity(clients))) }
        }
        c.button(res.getString(R.string.back)) { c.launch(onBack) }
    }
}

object UsageScreenUi {
    @JvmStatic
    fun content(summary: UsageSummary?, onBack: Action, options: ScreenModifier, composer: UiComposerImpl, changed: Int, defaults: Int) {
        val c = composer
        val res = c.activity.resources
        c.column(options)
        // The summary is null until it is first read, so only the back button is shown then.
        if (summary != null) {
            c.text(res.getString(R.string.usage_days))
            for (day in summary.days) c.usage(day.startDate.toString(), day)
            c.text(res.getString(R.string.usage_months))
            // Months are labelled by the year-month of their start date, and years below by the
            // year number alone.
            for (month in summary.months) c.usage(YearMonth.from(month.startDate).toString(), month)
            c.text(res.getString(R.string.usage_years))
            for (year in summary.years) c.usage(year.startDate.year.toString(), year)
            c.usage(res.getString(R.string.usage_total), summary.total)
        }
        c.button(res.getString(R.string.back)) { c.launch(onBack) }
    }
}
