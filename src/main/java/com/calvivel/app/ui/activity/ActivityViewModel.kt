/*
 * Loads activities from the backend for the signed-in account and exposes two results: a list that
 * can trigger the activity dialog and the activity whose pendant image is shown. Account changes
 * reach onChanged, which starts loadActivityInfo; each finished load calls refreshActivities,
 * which filters by end times and reschedules itself for when the pendant activity expires.
 * showRetAct holds the account the loaded data belongs to and is compared with the current email
 * to reject stale data. shouldShowDialog consumes the list and remembers the activity-account key
 * so it is not shown twice by this instance.
 */
package com.calvivel.app.ui.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.ActivityVo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import java.util.concurrent.TimeUnit

class ActivityViewModel: ViewModelBase(), Observer<String> {

    private val activityData = MutableLiveData<List<ActivityVo>>()
    val activityLiveData: LiveData<List<ActivityVo>> = activityData
    val pendantLiveData = MutableLiveData<ActivityVo?>()
    /**
     * Result of the last successful load; a failed load leaves it unchanged, so refreshActivities
     * then works from the previous list.
     */
    private val activities = arrayListOf<ActivityVo>()

    var lastLoadTime = 0L
    private var refreshJob: Job? = null
    private var loadJob: Job? = null

    /**
     * Activity-account keys already shown as a dialog by this instance, held only in memory;
     * MmkvDef keeps the persisted record.
     */
    private val shownKeys = HashSet<String>()
    /**
     * "-" marks that no load succeeded for any account, which makes the guards in loadActivityInfo
     * reload.
     */
    private var showRetAct = "-"

    /**
     * Observing forever needs the removeObserver in onCleared, otherwise the account LiveData
     * keeps this instance registered.
     */
    init {
        AccountMgr.backendUidLive.observeForever(this)
    }

    override fun onCleared() {
        AccountMgr.backendUidLive.removeObserver(this)
        super.onCleared()
    }

    private fun refreshActivities() {
        val hideTime = System.currentTimeMillis() / 1000
        // 展示自带挂件的活动红点
        val pendantActivities = activities.filter {
            (it.coupon_first_end_time ?: Long.MAX_VALUE) > hideTime && (it.activity_end_time
                ?: 0) > hideTime
        }
        val defaultActivity = pendantActivities.lastOrNull()
        if (defaultActivity?.activity_id == null) {
            // 如果不满足条件，则清除红点
            showRetAct = "-"
            activityData.value = emptyList()
            Logger.i("loadActivityInfo exit3 $showRetAct")
            return
        }
        val todayKey = "${defaultActivity.activity_id}-${AccountMgr.emailOrEmpty}"
        // The list is published only when no one is signed in or the key has no login record
        // today; otherwise activityData keeps its previous value.
        if (AccountMgr.emailOrEmpty.isEmpty() || !MmkvDef.isLoginedActivityToday(todayKey)) {
            //如果没登陆，那么任何时候都会显示红点
            activityData.value = pendantActivities
        }
        var pendantActivity: ActivityVo? = null
        // The pendant is the first remaining activity with a pendant image, while the dialog
        // default is the last one.
        for (activity in pendantActivities) {
            if (!activity.extend?.pendant_image.isNullOrEmpty()) {
                pendantActivity = activity
                break
            }
        }
        // Drops any earlier expiry timer so at most one scheduled refresh is pending.
        refreshJob?.cancel()
        if (pendantActivity != null) {
            // Milliseconds until endTime(). An endTime() of 0 shows the pendant with no timer.
            // E.g. 5000 ms left shows it and reruns these checks 5 seconds later.
            val during = pendantActivity.endTime() - System.currentTimeMillis()
            Logger.i("loadActivityInfo $during pendantActivity: $pendantActivity")
            if (during <= 0 && pendantActivity.endTime() != 0L) {
                // timeout
                pendantLiveData.value = null
            } else {
                pendantLiveData.value = pendantActivity
                if (during > 0) {
                    refreshJob = viewModelScope.launch {
                        delay(during)
                        refreshActivities()
                    }
                }
            }
        } else {
            pendantLiveData.value = null
        }
    }

    override fun onChanged(uid: String) {
        Logger.i("LoginChanged? $uid")
        // Clears the outputs at once when the account differs from the one the data belongs to,
        // before the new load finishes.
        if (AccountMgr.emailOrEmpty != showRetAct) {
            activityData.value = emptyList()
            pendantLiveData.value = null
        }
        viewModelScope.launch {
            loadActivityInfo()
        }
    }

    /**
     * Returns true only once per activity-account key and only while the data belongs to the
     * current account, then records the key and empties the list so observers stop seeing it.
     */
    fun shouldShowDialog(): Boolean {
        val defaultActivity = activityData.value?.lastOrNull()
        val todayKey = "${defaultActivity?.activity_id}-${AccountMgr.emailOrEmpty}"
        if (defaultActivity?.activity_id == null || showRetAct != AccountMgr.emailOrEmpty
            || todayKey in shownKeys
        ) {
            return false
        }
        shownKeys.add(todayKey)
        MmkvDef.recordLoginedActivityTime(todayKey)
        activityData.value = emptyList()
        return true
    }

    fun loadActivityInfo() {
        // A running load, or one finished within 60 seconds, is kept only while it belongs to the
        // current account; an account switch cancels and restarts.
        if ( loadJob?.isActive == true && showRetAct == AccountMgr.emailOrEmpty) {
            // already in progress
            return
        }
        if (System.currentTimeMillis() - lastLoadTime < TimeUnit.SECONDS.toMillis(60) && showRetAct == AccountMgr.emailOrEmpty) {
            // already loaded
            return
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
                try {
                    Logger.i("loadActivityInfo Start $showRetAct")
                    val email = AccountMgr.emailOrEmpty
                    // Set before the request so the guards above and onChanged count this load as
                    // the new account's.
                    showRetAct = email
                    val result = BloomBackendRepository.activities().filter {
                        it.isValidActivity()
                    }
                    lastLoadTime = System.currentTimeMillis()
                    activities.clear()
                    activities.addAll(result)
                    Logger.i("loadActivityInfo $email show $result")
                } catch (e: Throwable) {
                    // Cancellation is rethrown so a superseded load skips refreshActivities; other
                    // failures reset lastLoadTime and showRetAct so the next call retries.
                    if (e is CancellationException) throw e
                    lastLoadTime = 0L
                    Logger.e(e, "loadActivityInfo ")
                    showRetAct = "-"
                }
                // Runs after success and failure alike, on viewModelScope's main dispatcher, which
                // the LiveData value setters require.
                refreshActivities()
            }
    }

}
