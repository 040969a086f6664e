package unnamed

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import java.time.Duration

/**
 * The receiver of BackgroundWorkScheduler kinds 0 and 1, which turn the settings into the unique
 * works "snowflake_background" and "snowflake".
 */
class WorkScheduler(val workManager: WorkManager) {
    companion object {
        /**
         * How often the background work runs, and its first delay.
         */
        @JvmField val backgroundInterval: Duration = Duration.ofMinutes(15)

        /**
         * Only the conditions that the settings ask for: an unmetered network, charging.
         */
        @JvmStatic fun buildConstraints(settings: ScheduleSettings): Constraints = Constraints.Builder()
            .setRequiredNetworkType(if (settings.unmeteredOnly) NetworkType.UNMETERED else NetworkType.NOT_REQUIRED)
            .setRequiresCharging(settings.chargingOnly)
            .build()
    }
}
