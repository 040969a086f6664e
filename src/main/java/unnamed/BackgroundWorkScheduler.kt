/*
 * Turns one two-argument function object into a dozen different callbacks: caseId picks the
 * behaviour and the type the stored receiver is cast to. Cases 0 and 1 read a ScheduleSettings
 * value and either enqueue snowflake work with WorkManager or cancel it by unique name. Case 2
 * forwards an entry to an EntryListener, cases 3 to 9 call a suspending SettingsActions method,
 * case 10 hands a request to Tasks.run, and the rest launch a LongArgTask coroutine. A caseId
 * paired with a receiver or arguments of another type fails with ClassCastException at the first
 * cast.
 */
package unnamed

import androidx.work.ExistingWorkPolicy
import androidx.work.Logger
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequest.Companion.MIN_PERIODIC_FLEX_MILLIS
import androidx.work.PeriodicWorkRequest.Companion.MIN_PERIODIC_INTERVAL_MILLIS
import androidx.work.Tracer
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import io.bloco.snowflake.background.SnowflakeWorker
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * The constructor arguments go to AdaptedFunctionReference unchanged. caseId alone selects which
 * branch of invoke runs and what type the receiver is cast to.
 */
class BackgroundWorkScheduler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val caseId: Byte) :
    AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Reached from invoke case 9 through a function reference, so the caller's continuation
     * arrives as the extra argument of this suspend function.
     */
    suspend fun invokeWithCapacity(capacity: Capacity) {
        (receiver as SettingsActions).setCapacity(capacity)
    }

    /**
     * Shared by invoke cases 3, 6, 7 and 8, so it reads caseId a second time to pick the setter.
     */
    suspend fun invokeWithFlag(value: Boolean) {
        // Cases 3, 6 and 7 each set their own flag. Any other caseId, which in practice is 8, sets
        // the charging-only flag.
        when (caseId.toInt()) {
            3 -> (receiver as SettingsActions).setSnowflakeEnabled(value)
            6 -> (receiver as SettingsActions).setBackground(value)
            7 -> (receiver as SettingsActions).setUnmeteredOnly(value)
            else -> (receiver as SettingsActions).setChargingOnly(value)
        }
    }

    suspend fun invokeWithFlowCollector(collector: ValueCollector) {
        (receiver as SettingsActions).onCollector(collector)
    }

    /**
     * Case 5 casts its argument only to List<*>, so element types are not checked before onList
     * receives it.
     */
    suspend fun invokeWithList(list: List<*>) {
        (receiver as SettingsActions).onList(list)
    }

    // The second argument is the caller's continuation for the suspending cases.
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId.toInt()) {
        // Periodic work is scheduled only when both enabled and runInBackground hold; any other
        // combination cancels the unique work named snowflake_background.
        0 -> {
            val settings = p1 as ScheduleSettings
            val workManager = (receiver as WorkScheduler).workManager
            if (settings.enabled && settings.runInBackground) {
                val interval = WorkScheduler.backgroundInterval
                var flexMillis = Durations.toMillis(interval)
                val builder = WorkRequestBuilder(SnowflakeWorker::class.java, 1)
                val workSpec = builder.workSpec
                val tag = WorkDefinition.TAG
                val minimumInterval = MIN_PERIODIC_INTERVAL_MILLIS
                if (flexMillis < MIN_PERIODIC_INTERVAL_MILLIS) {
                    Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
                }
                // Interval and flexMillis are raised to MIN_PERIODIC_INTERVAL_MILLIS together when
                // shorter, so they are equal from here on: a 600000 ms setting becomes 900000 for
                // both, while a 3600000 ms one stays 3600000 for both.
                val intervalMillis = if (flexMillis < MIN_PERIODIC_INTERVAL_MILLIS) MIN_PERIODIC_INTERVAL_MILLIS else flexMillis
                if (flexMillis < MIN_PERIODIC_INTERVAL_MILLIS) {
                    flexMillis = MIN_PERIODIC_INTERVAL_MILLIS
                }
                if (intervalMillis < MIN_PERIODIC_INTERVAL_MILLIS) {
                    Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
                }
                workSpec.intervalDuration = if (intervalMillis >= MIN_PERIODIC_INTERVAL_MILLIS) intervalMillis else minimumInterval
                if (flexMillis < MIN_PERIODIC_FLEX_MILLIS) {
                    Logger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
                }
                if (flexMillis > workSpec.intervalDuration) {
                    Logger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis)
                }
                // Since flex equals the interval, which is at least MIN_PERIODIC_INTERVAL_MILLIS
                // and so above MIN_PERIODIC_FLEX_MILLIS, the clamp leaves flex spanning the whole
                // period, e.g. a flex of 3600000 ms in a 3600000 ms period.
                workSpec.flexDuration = RangeUtils.coerceIn(flexMillis, MIN_PERIODIC_FLEX_MILLIS, workSpec.intervalDuration)
                // The first run is delayed by the unclamped interval, so a 600000 ms setting waits
                // 600000 ms before a job that then repeats every 900000 ms.
                val initialDelay = Durations.toMillis(interval)
                builder.workSpec.initialDelay = initialDelay
                // The delay added to the current wall-clock time must fit in a Long; otherwise
                // nothing is enqueued and the branch ends in ErrorUtils.illegalArgument and null.
                if (Long.MAX_VALUE - System.currentTimeMillis() > builder.workSpec.initialDelay) {
                    val constraints = WorkScheduler.buildConstraints(settings)
                    builder.workSpec.constraints = constraints
                    val request = builder.build() as PeriodicWorkRequest
                    val requests = Collections.singletonList(request)
                    // ExistingWorkPolicy.KEEP means WorkManager leaves unfinished work already
                    // enqueued under this name in place, so a repeat call while it is pending does
                    // not apply a new interval or new constraints.
                    WorkChain(
                        workManager, "snowflake_background",
                        ExistingWorkPolicy.KEEP,
                        requests, 0
                    ).enqueue()
                    Unit
                } else {
                    ErrorUtils.illegalArgument("The given initial delay is too large and will cause an overflow!")
                    null
                }
            } else {
                // Cancellation is launched as an operation on WorkManager's serial task executor,
                // traced under a label naming the unique work.
                val tracer = workManager.configuration.tracer as Tracer
                val executor = workManager.taskExecutor.serialExecutor as SerialExecutor
                Operations.launchOperation(
                    tracer, "CancelWorkByName_snowflake_background", executor,
                    WorkAction("snowflake_background", workManager, 11)
                )
                Unit
            }
        }

        // Only settings.enabled decides here; runInBackground has no effect on enqueuing or
        // cancelling the one-time work named snowflake.
        1 -> {
            val settings = p1 as ScheduleSettings
            val scheduler = receiver as WorkScheduler
            val enabled = settings.enabled
            val workManager = scheduler.workManager
            if (enabled) {
                val builder = WorkRequestBuilder(SnowflakeWorker::class.java, 0)
                val constraints = WorkScheduler.buildConstraints(settings)
                builder.workSpec.constraints = constraints
                val request = builder.build() as OneTimeWorkRequest
                val requests = Lists.listOf(request)
                WorkChain(
                    workManager, "snowflake",
                    ExistingWorkPolicy.KEEP,
                    requests, 0
                ).enqueue()
            } else {
                val tracer = workManager.configuration.tracer as Tracer
                val executor = workManager.taskExecutor.serialExecutor as SerialExecutor
                Operations.launchOperation(
                    tracer, "CancelWorkByName_snowflake", executor,
                    WorkAction("snowflake", workManager, 11)
                )
            }
            Unit
        }

        2 -> {
            val entry = p1 as Entry
            // p2 may be any Number and is narrowed by toInt. It is then passed ahead of the entry
            // to match onEntry's parameter order.
            val intValue = (p2 as Number).toInt()
            (receiver as EntryListener).onEntry(
                intValue,
                entry
            )
            Unit
        }

        // Cases 3 to 9 call a suspend helper through a reference cast to its JVM shape, with p2 as
        // the continuation. They return its result directly, which may be COROUTINE_SUSPENDED.
        3 -> (this::invokeWithFlag as (Boolean, Continuation<Any?>) -> Any?)(p1 as Boolean, p2 as Continuation<Any?>)
        4 -> (this::invokeWithFlowCollector as (ValueCollector, Continuation<Any?>) -> Any?)(p1 as ValueCollector, p2 as Continuation<Any?>)
        5 -> (this::invokeWithList as (List<*>, Continuation<Any?>) -> Any?)(p1 as List<*>, p2 as Continuation<Any?>)
        6 -> (this::invokeWithFlag as (Boolean, Continuation<Any?>) -> Any?)(p1 as Boolean, p2 as Continuation<Any?>)
        7 -> (this::invokeWithFlag as (Boolean, Continuation<Any?>) -> Any?)(p1 as Boolean, p2 as Continuation<Any?>)
        8 -> (this::invokeWithFlag as (Boolean, Continuation<Any?>) -> Any?)(p1 as Boolean, p2 as Continuation<Any?>)
        9 -> (this::invokeWithCapacity as (Capacity, Continuation<Any?>) -> Any?)(p1 as Capacity, p2 as Continuation<Any?>)
        10 -> {
            val request = p1 as Request
            val owner = receiver as TaskOwner
            // The request is not used here; it is captured in a TaskAction that is handed to
            // Tasks.run along with the owner's handle.
            Tasks.run(owner.handle, false, true, TaskAction(owner, request, 3))
            Unit
        }

        11 -> {
            // Case 11 and the final branch differ only in the number given to LongArgTask; both
            // unwrap the PackedLong and launch in the scope from host.owner.
            val value = (p1 as PackedLong).value
            val host = receiver as ViewModelHost
            Coroutines.launch(
                host.owner.scope(), null, null,
                LongArgTask(host, value, null, 2),
                3
            )
            Unit
        }

        else -> {
            // Any caseId not matched above, negative ones included, arrives here with the same
            // casts as case 11.
            val value = (p1 as PackedLong).value
            val host = receiver as ViewModelHost
            Coroutines.launch(
                host.owner.scope(), null, null,
                LongArgTask(host, value, null, 3),
                3
            )
            Unit
        }
    }
}
