package unnamed

import android.content.Context
import androidx.work.WorkManager
import io.bloco.snowflake.data.database.AppDatabase
import io.bloco.snowflake.data.database.AppDatabase_Impl

/**
 * The app's object graph, built from a Context. Each part is made on first use.
 */
class Graph(private val context: Context) {
    @JvmField val prefs: Lazy<PreferenceKeys> = lazy { PreferenceKeys(context) }

    /**
     * The same store, read for its enabled flag.
     */
    @JvmField val settings: Lazy<PreferenceKeys> = prefs

    val scheduler: WorkScheduler by lazy { WorkScheduler(WorkManager.getInstance(context)) }

    fun preferenceKeys(): PreferenceKeys = prefs.value

    /** The handler of the setting actions, and the settings that the worker reads. */
    val actionHandler: SettingsActions get() = prefs.value
    val dispatcherProvider: PreferenceKeys get() = prefs.value

    val database: AppDatabase by lazy { BaseDatabase.open(context, AppDatabase_Impl::class.java, "usage.db") }

    @JvmField val usageHistory: Lazy<UsageHistory> = lazy { UsageHistory(database.getDao()) }

    fun getRepository(): UsageHistory = usageHistory.value

    @JvmField val proxyService: Lazy<ProxyService> = lazy { ProxyService(prefs.value, database.getDao()) }

    @JvmField val batteryOptimization: Lazy<BatteryOptimization> = lazy { BatteryOptimization(context) }

    @JvmField val ignoreHelper: Lazy<IgnoreRequestHelper> = lazy { IgnoreRequestHelper() }

    /** The proxy, as the worker starts, follows and cancels it. */
    val workState: ProxyService get() = proxyService.value
}
