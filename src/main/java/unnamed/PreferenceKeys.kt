package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * The capacity: how many clients the proxy serves at once.
 */
data class Capacity(val clients: Int)

/**
 * One snapshot of every setting.
 */
data class ScheduleSettings(
    val enabled: Boolean,
    val runInBackground: Boolean,
    val unmeteredOnly: Boolean,
    val chargingOnly: Boolean,
    val capacity: Capacity
)

typealias ValueCollector = FlowCollector<ScheduleSettings>

/**
 * The setters that BackgroundWorkScheduler binds by caseId: 3 enabled, 6 run in background,
 * 7 unmetered only, 8 charging only, 9 the capacity.
 */
interface SettingsActions {
    fun setSnowflakeEnabled(value: Boolean)
    fun setBackground(value: Boolean)
    fun setUnmeteredOnly(value: Boolean)
    fun setChargingOnly(value: Boolean)
    fun setCapacity(capacity: Capacity)
    suspend fun onCollector(collector: ValueCollector)

    // No setting takes a list.
    suspend fun onList(list: List<*>): Unit = throw UnsupportedOperationException("onList")
}

/**
 * The settings store. The values live in the default shared preferences; every write is mirrored
 * into one StateFlow of the whole settings value.
 */
class PreferenceKeys(context: Context) : SettingsActions {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val state = MutableStateFlow(read())

    @JvmField val flow: StateFlow<ScheduleSettings> = state.asStateFlow()
    @JvmField val enabled: Flow<Boolean> = flow.map { it.enabled }
    val appConfig: Flow<ScheduleSettings> get() = flow
    val data: Flow<ScheduleSettings> get() = flow
    val capacity: Flow<Capacity> get() = flow.map { it.capacity }

    override fun setSnowflakeEnabled(value: Boolean) = write { putBoolean(ENABLED, value) }
    override fun setBackground(value: Boolean) = write { putBoolean(RUN_IN_BACKGROUND, value) }
    override fun setUnmeteredOnly(value: Boolean) = write { putBoolean(UNMETERED_ONLY, value) }
    override fun setChargingOnly(value: Boolean) = write { putBoolean(CHARGING_ONLY, value) }
    override fun setCapacity(capacity: Capacity) = write { putInt(CAPACITY, capacity.clients) }
    override suspend fun onCollector(collector: ValueCollector) = flow.collect(collector)

    private fun write(change: SharedPreferences.Editor.() -> Unit) {
        prefs.edit().also(change).apply()
        state.value = read()
    }

    private fun read() = ScheduleSettings(
        prefs.getBoolean(ENABLED, false),
        prefs.getBoolean(RUN_IN_BACKGROUND, false),
        prefs.getBoolean(UNMETERED_ONLY, false),
        prefs.getBoolean(CHARGING_ONLY, false),
        Capacity(prefs.getInt(CAPACITY, 1))
    )

    companion object {
        // Keys of the preference snapshot that MappingCollector kinds 2 to 5 read.
        @JvmField val durationLimit = "duration_limit"
        @JvmField val selectedDuration = "selected_duration"
        @JvmField val durationPresets = "duration_presets"
        @JvmField val filterUnknownPackages = "filter_unknown_packages"
        @JvmField val hideSystemApps = "hide_system_apps"
        @JvmField val hideUninstalledApps = "hide_uninstalled_apps"
        @JvmField val deleteOldAppsWithoutData = "delete_old_apps_without_data"

        // Keys of this store's own settings.
        private const val ENABLED = "enabled"
        private const val RUN_IN_BACKGROUND = "run_in_background"
        private const val UNMETERED_ONLY = "unmetered_only"
        private const val CHARGING_ONLY = "charging_only"
        private const val CAPACITY = "capacity"
    }
}
