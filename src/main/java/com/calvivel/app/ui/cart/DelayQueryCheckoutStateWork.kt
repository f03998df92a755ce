/*
 * Schedules one deferred background check of checkout items and reruns it with growing delays
 * until the check succeeds. schedule replaces any earlier request under the shared tag and
 * enqueues a new one. doWork asks the local cart repository to check the items and turns a false
 * result into a retry.
 */
package com.calvivel.app.ui.cart

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.calvivel.app.repository.cart.CartLocalRepository
import java.util.concurrent.TimeUnit

internal class DelayQueryCheckoutStateWork(
    private val appContext: Context,
    private val params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    companion object {

        fun schedule(context: Context) {
            val manager = WorkManager.getInstance(context)
            // Cancelling by the same tag first means repeated calls replace the earlier request
            // rather than stacking more checks.
            manager.cancelAllWorkByTag("LoopQueryCheckout")
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) //网络可用
                .setRequiresBatteryNotLow(true) //电量不低
                .build()

            // Exponential backoff from 10 minutes makes retries wait about 10, 20, then 40 minutes
            // after failed runs, after the initial 15-minute delay.
            val workRequest = OneTimeWorkRequestBuilder<DelayQueryCheckoutStateWork>()
                .setInputData(Data.EMPTY)
                .setConstraints(constraints)
                .addTag("LoopQueryCheckout")
                //初始间隔15分钟
                .setInitialDelay(15L, TimeUnit.MINUTES)
                .setBackoffCriteria(
                    backoffPolicy = BackoffPolicy.EXPONENTIAL,
                    backoffDelay = 10L,
                    timeUnit = TimeUnit.MINUTES
                )
                .build()

            manager.enqueue(workRequest)

        }
    }

    override suspend fun doWork(): Result {

        val cartRepository = CartLocalRepository.instance

        val success = cartRepository.checkCheckoutItems(alwaysCheck = false)
        // Result.retry re-enqueues the work under the backoff set in schedule, so it keeps running
        // until the check returns true.
        return if (success) Result.success() else Result.retry()


    }


}
