package unnamed

import android.content.Context
import androidx.work.WorkManager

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
}
