package unnamed

import io.bloco.snowflake.background.SnowflakeWorker
import java.util.Collections

/**
 * The constructor arguments go to AdaptedReference unchanged. caseId alone selects which branch of
 * invoke runs and what type the receiver is cast to.
 */
class BackgroundWorkScheduler(i: Int, o: Any?, c: Class<*>, s: String, s1: String, i1: Int, b: Byte) :
    AdaptedReference(i, o, c, s, s1, i1), BinaryFunction {
    val caseId = b

    suspend fun invokeWithCapacity(capacity: Capacity) {
        (receiver as SettingsActions).setCapacity(capacity)
    }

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

    suspend fun invokeWithList(list: List<*>) {
        (receiver as SettingsActions).onList(list)
    }

    // The second argument is the caller's continuation for the suspending cases.
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId.toInt()) {
        0 -> {
            val settings = p1 as ScheduleSettings
            val workManager = (receiver as WorkScheduler).workManager
            // Periodic work is scheduled only when both settings are on. Otherwise any unique work
            // named "snowflake_background" is cancelled.
            if (settings.enabled && settings.runInBackground) {
                val interval = WorkScheduler.backgroundInterval
                var flexMillis = Durations.toMillis(interval)
                val builder = WorkRequestBuilder(SnowflakeWorker::class.java, 1)
                val workSpec = builder.workSpec
                val tag = WorkDefinition.TAG
                val minimumInterval = 900000L
                if (flexMillis < 900000L) {
                    WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
                }
                // The interval is raised to at least 900000 ms. For example, a 300000 ms setting
                // becomes a 900000 ms interval.
                val intervalMillis = if (flexMillis < 900000L) 900000L else flexMillis
                if (flexMillis < 900000L) {
                    flexMillis = 900000L
                }
                if (intervalMillis < 900000L) {
                    WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
                }
                workSpec.intervalDuration = if (intervalMillis >= 900000L) intervalMillis else minimumInterval
                if (flexMillis < 300000L) {
                    WorkLogger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
                }
                if (flexMillis > workSpec.intervalDuration) {
                    WorkLogger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis)
                }
                // Flex is clamped to the range [300000, intervalDuration]. Flex and interval start
                // from the same value and are raised the same way, so flex ends equal to the
                // interval.
                workSpec.flexDuration = RangeUtils.coerceIn(flexMillis, 300000L, workSpec.intervalDuration)
                val initialDelay = Durations.toMillis(interval)
                builder.workSpec.initialDelay = initialDelay
                // The initial delay is applied only if adding it to the current time cannot
                // overflow a Long. Otherwise an illegal-argument error is raised and the branch
                // yields null.
                if (Long.MAX_VALUE - System.currentTimeMillis() > builder.workSpec.initialDelay) {
                    val constraints = WorkScheduler.buildConstraints(settings)
                    builder.workSpec.constraints = constraints
                    val request = builder.build() as PeriodicRequest
                    val requests = Collections.singletonList(request)
                    // With KEEP, an already enqueued "snowflake_background" chain stays in place
                    // and this request is dropped.
                    WorkChain(
                        workManager, "snowflake_background",
                        ExistingPolicy.KEEP,
                        requests, 0
                    ).enqueue()
                    Unit
                } else {
                    ErrorUtils.illegalArgument("The given initial delay is too large and will cause an overflow!")
                    null
                }
            } else {
                val tracer = workManager.configuration.tracer as WorkTracer
                val executor = workManager.taskExecutor.serialExecutor as OrderedExecutor
                // Cancellation runs on the serial executor, so it stays ordered with other work
                // operations.
                Operations.launchOperation(
                    tracer, "CancelWorkByName_snowflake_background", executor,
                    WorkAction("snowflake_background", workManager, 11)
                )
                Unit
            }
        }

        1 -> {
            val settings = p1 as ScheduleSettings
            val scheduler = receiver as WorkScheduler
            val enabled = settings.enabled
            val workManager = scheduler.workManager
            // One-time work replaces the periodic path here. Disabling cancels the unique work
            // named "snowflake".
            if (enabled) {
                val builder = WorkRequestBuilder(SnowflakeWorker::class.java, 0)
                val constraints = WorkScheduler.buildConstraints(settings)
                builder.workSpec.constraints = constraints
                val request = builder.build() as OneTimeRequest
                val requests = Lists.listOf(request)
                WorkChain(
                    workManager, "snowflake",
                    ExistingPolicy.KEEP,
                    requests, 0
                ).enqueue()
            } else {
                val tracer = workManager.configuration.tracer as WorkTracer
                val executor = workManager.taskExecutor.serialExecutor as OrderedExecutor
                Operations.launchOperation(
                    tracer, "CancelWorkByName_snowflake", executor,
                    WorkAction("snowflake", workManager, 11)
                )
            }
            Unit
        }

        2 -> {
            val entry = p1 as Entry
            // p2 is truncated to Int before it is passed as the first argument.
            val intValue = (p2 as Number).toInt()
            (receiver as EntryListener).onEntry(
                intValue,
                entry
            )
            Unit
        }

        // For the suspending cases, p2 is passed as the continuation. The result may be the
        // suspension marker rather than a value.
        3 -> (this::invokeWithFlag as (Boolean, Completion) -> Any?)(p1 as Boolean, p2 as Completion)
        4 -> (this::invokeWithFlowCollector as (ValueCollector, Completion) -> Any?)(p1 as ValueCollector, p2 as Completion)
        5 -> (this::invokeWithList as (List<*>, Completion) -> Any?)(p1 as List<*>, p2 as Completion)
        6 -> (this::invokeWithFlag as (Boolean, Completion) -> Any?)(p1 as Boolean, p2 as Completion)
        7 -> (this::invokeWithFlag as (Boolean, Completion) -> Any?)(p1 as Boolean, p2 as Completion)
        8 -> (this::invokeWithFlag as (Boolean, Completion) -> Any?)(p1 as Boolean, p2 as Completion)
        9 -> (this::invokeWithCapacity as (Capacity, Completion) -> Any?)(p1 as Capacity, p2 as Completion)
        10 -> {
            val request = p1 as Request
            val owner = receiver as TaskOwner
            Tasks.run(owner.handle, false, true, TaskAction(owner, request, 3))
            Unit
        }

        11 -> {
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
