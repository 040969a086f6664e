// Replaces the work-request plumbing that BackgroundWorkScheduler inlines from WorkManager: hands on to WorkManager 2.11.2's public calls.
package unnamed

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.Tracer
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import java.util.concurrent.TimeUnit

val WorkManager.taskExecutor: TaskExecutor get() = (this as WorkManagerImpl).workTaskExecutor
val TaskExecutor.serialExecutor: SerialExecutor get() = serialTaskExecutor

object Durations {
    @JvmStatic fun toMillis(duration: java.time.Duration): Long = duration.toMillis()
}

object RangeUtils {
    @JvmStatic fun coerceIn(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)
}

object WorkDefinition {
    @JvmField val TAG: String = Logger.tagWithPrefix("WorkSpec")
}

/** Kind 1 a periodic request, else a one-time one; what is set on workSpec is what build() gives. */
class WorkRequestBuilder(workerClass: Class<out ListenableWorker>, kind: Int) {
    private val request: WorkRequest = if (kind == 1) {
        PeriodicWorkRequest.Builder(workerClass, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS).build()
    } else {
        OneTimeWorkRequest.Builder(workerClass).build()
    }
    val workSpec: WorkSpec get() = request.workSpec

    fun build(): WorkRequest = request
}

/** Enqueues the requests as the unique work [name]; the last argument is a defaults mask. */
class WorkChain(
    private val workManager: WorkManager, private val name: String, private val policy: ExistingWorkPolicy,
    private val requests: List<WorkRequest>, defaults: Int
) {
    fun enqueue(): Operation = when (val request = requests.singleOrNull()) {
        is PeriodicWorkRequest ->
            workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.valueOf(policy.name), request)
        else -> workManager.enqueueUniqueWork(name, policy, requests.map { it as OneTimeWorkRequest })
    }
}

/** The block that cancels the unique work [name]. */
class WorkAction(private val name: String, private val workManager: WorkManager, kind: Int) : () -> Operation {
    override fun invoke(): Operation = workManager.cancelUniqueWork(name)
}

object Operations {
    /** WorkManager's cancelUniqueWork itself runs as the traced "CancelWorkByName_" operation on the serial executor. */
    @JvmStatic fun launchOperation(tracer: Tracer, label: String, executor: SerialExecutor, block: WorkAction): Operation = block()
}
