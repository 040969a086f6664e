/*
 * Runs a long-lived background job as a foreground worker and keeps an ongoing notification that
 * shows how many clients are connected. doWork promotes the worker using getForegroundInfo. It
 * returns early if the state holder already reports Running, and otherwise calls waitUntilReady.
 * That method starts the state holder and follows its state flow, rebuilding the notification
 * through buildNotification on each Running state. Whether the job ends normally or is cancelled,
 * the finally block in doWork cancels the state holder and removes the notification.
 */
package io.bloco.snowflake.background

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.TextUtils
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.getSystemService
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import io.bloco.snowflake.R
import io.bloco.snowflake.ui.MainActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withContext
import timber.log.Timber
import unnamed.AccentColor
import unnamed.NotificationApi29
import unnamed.NotificationApi36
import unnamed.Running
import java.util.concurrent.CancellationException

class SnowflakeWorker(
    private val context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    /**
     * These dependencies are looked up on first access, not when WorkManager constructs the
     * worker.
     */
    private val actionHandler by lazy {
        context.entryPoint.actionHandler
    }
    private val dispatcherProvider by lazy {
        context.entryPoint.dispatcherProvider
    }
    private val stateHolder by lazy {
        context.entryPoint.workState
    }
    private val notificationManager by lazy {
        context.getSystemService<NotificationManager>()
    }
    private val resources by lazy {
        context.resources
    }

    /**
     * The channel is created before the notification is built because the builder posts to
     * NOTIFICATION_CHANNEL_ID. From Android Q on, the data-sync foreground service type is passed;
     * older versions take only the ID and notification. The initial text uses Running(0), so it
     * shows the offline string.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        notificationManager?.createNotificationChannel(getNotificationChannel())

        val notification: Notification = buildNotification(Running(0))

        return if (SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Fields are first set on a throwaway Notification and then copied into a
     * Notification.Builder. The return inside apply exits buildNotification with the builder's
     * result, so the bare Notification is never returned. With clientsConnected 3, the text is the
     * plural clients string for 3; with 0, it is the offline string.
     */
    fun buildNotification(runningState: Running): Notification {
        val notificationIconId = R.drawable.ic_status_text
        val notificationColor = AccentColor.toArgb()

        return Notification().apply {
            `when` = System.currentTimeMillis()
            audioStreamType = Notification.STREAM_DEFAULT
            icon = notificationIconId

            // Notification texts are capped at 5120 characters
            val title = resources.getString(R.string.notification_online).let {
                // A 6000-character string is cut to its first 5120 characters; shorter strings
                // pass unchanged.
                if (it.length > 5120) it.subSequence(0, 5120) else it
            }
            val text = when {
                runningState.clientsConnected > 0 -> resources.getQuantityString(
                    R.plurals.notification_clients,
                    runningState.clientsConnected,
                    runningState.clientsConnected
                )
                else -> resources.getString(R.string.notification_offline)
            }.let {
                if (it.length > 5120) it.subSequence(0, 5120) else it
            }

            // The infix and/or functions share one precedence and are evaluated left to right, so
            // this clears auto-cancel first and then sets ongoing.
            flags = flags and (Notification.FLAG_AUTO_CANCEL.inv()) or Notification.FLAG_ONGOING_EVENT
            sound = null
            audioStreamType = Notification.STREAM_DEFAULT
            audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            vibrate = null
            flags = flags or Notification.FLAG_ONLY_ALERT_ONCE
            flags = flags and (Notification.FLAG_SHOW_LIGHTS.inv())
            ledARGB = 0
            ledOnMS = 0
            ledOffMS = 0
            val launchIntent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val contentIntent: PendingIntent =
                PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE)
            val builder = Notification.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
            builder.setWhen(`when`)
                .setSmallIcon(icon, iconLevel)
                .setContent(contentView)
                .setTicker(tickerText, null)
                .setVibrate(vibrate)
                .setLights(ledARGB, ledOnMS, ledOffMS)
                .setOngoing(flags and Notification.FLAG_ONGOING_EVENT != 0)
                .setOnlyAlertOnce(flags and Notification.FLAG_ONLY_ALERT_ONCE != 0)
                .setAutoCancel(flags and Notification.FLAG_AUTO_CANCEL != 0)
                .setDefaults(defaults)
                .setContentTitle(title)
                .setContentText(text)
                .setContentInfo(null)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setFullScreenIntent(null, flags and Notification.FLAG_HIGH_PRIORITY != 0)
                .setNumber(0)
                .setProgress(0, 0, false)
            builder.setLargeIcon(null as Icon?)
            builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_LOW)
            builder.setShowWhen(true)
            builder.setLocalOnly(false)
            builder.setGroup(null)
            builder.setSortKey(null)
            builder.setGroupSummary(false)
            builder.setCategory(null).setColor(notificationColor).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null)
            builder.setSound(sound, audioAttributes)
            // The channel ID constant is non-empty, so this block always runs and clears the
            // sound, defaults, lights and vibration set above.
            if (!TextUtils.isEmpty(NOTIFICATION_CHANNEL_ID)) {
                builder.setSound(null)
                    .setDefaults(0)
                    .setLights(0, 0, 0)
                    .setVibrate(null)
            }
            builder.setExtras(null)
                .setRemoteInputHistory(null as Array<CharSequence>?)
            builder.setBadgeIconType(0)
                .setSettingsText(null)
                .setShortcutId(null)
                .setTimeoutAfter(0L)
                .setGroupAlertBehavior(0)
            // The version-specific helpers are only called on Q and later and on API 36 and later.
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationApi29.configureActions(builder)
                NotificationApi29.configureBubbles(builder)
            }
            if (SDK_INT >= 36) {
                NotificationApi36.configure(builder)
            }
            return builder.build()
        }
    }

    private fun getNotificationChannel(): NotificationChannel =
        NotificationChannel(
            NOTIFICATION_CHANNEL_ID, resources.getString(R.string.notification_online), NotificationManager.IMPORTANCE_LOW
        )

    /**
     * If promotion to foreground fails, this returns failure before any state is touched. Past
     * that point, the finally block runs on both normal completion and cancellation, so the state
     * holder is cancelled and the notification removed in either case.
     */
    override suspend fun doWork(): Result {
        Timber.d("Started background work")
        try {
            setForeground(getForegroundInfo())
        } catch (e: IllegalStateException) {
            Timber.e("Could not start foreground work")
            return Result.failure()
        }

        // Return early if already running
        if (getWorkState().state.value is Running) {
            Timber.d("Already running")
            return Result.success()
        }

        try {
            waitUntilReady()
        } catch (e: CancellationException) {
            // STOP_REASON_NOT_STOPPED means WorkManager itself did not stop the work. The stop
            // reason is logged only on Android S and later; otherwise null is logged.
            if (stopReason != WorkInfo.STOP_REASON_NOT_STOPPED) {
                Timber.i("onStopped: %s", if (SDK_INT >= Build.VERSION_CODES.S) stopReason else null)
            } else {
                Timber.d("Background work manually stopped")
            }
        } finally {
            getWorkState().cancel()
            notificationManager?.cancel(NOTIFICATION_ID)
            Timber.d("Stopped background work")
        }

        return Result.success()
    }

    /**
     * Reads the first settings value. If background running is off, it returns at once and doWork
     * still reports success. Otherwise it starts the state holder on that holder's own dispatcher,
     * then collects states until running ends.
     */
    suspend fun waitUntilReady() {
        val runInBackground = dispatcherProvider.data.first().runInBackground
        if (!runInBackground) {
            Timber.d("Not running in background; complete work successfully immediately")
            return
        }
        val workState = getWorkState()
        withContext(workState.dispatcher) {
            workState.start()
        }

        // started stays false until the first Running state, so non-Running states seen before
        // that do not end collection. For the sequence X, Running(0), Running(2), X, where X is
        // not Running, the notification is posted twice and collection ends at the last X.
        var started = false
        getWorkState().state
            .onEach { state ->
                // Keep the notification in sync with the connected clients
                if (state is Running) {
                    started = true
                    notificationManager?.notify(NOTIFICATION_ID, buildNotification(state))
                }
            }
            // Finish once running has stopped
            .takeWhile { state -> !started || state is Running }
            .collect()
    }

    /**
     * Returns the lazily resolved holder, so every call yields the same instance for this worker.
     */
    fun getWorkState(): StateHolder {
        return stateHolder
    }

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "snowflake"
        /**
         * The same ID is used for the foreground notification, the updates in waitUntilReady and
         * the cancel in doWork, so each update replaces the notification already posted.
         */
        const val NOTIFICATION_ID = 11
    }
}
