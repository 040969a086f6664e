// STAGING (issue 4): stands for the first commit's SnowflakeWorker.kt, which BackgroundWorkScheduler names, until that file is joined; then delete this file and its pom line.
package io.bloco.snowflake.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class SnowflakeWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result = throw UnsupportedOperationException("staging placeholder")
}
