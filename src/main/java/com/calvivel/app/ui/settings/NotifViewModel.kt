/*
 * Holds the notification settings screen's SMS, email and push-scene subscriptions and keeps them
 * in step with the backend. Subscribing to the account uid from init makes every login change call
 * getSubscribeInfo, which fills the LiveData fields and scenes or resets them. setSubscribeInfo
 * sends status changes and applies them locally only when the backend answers code 200.
 * subscribeState tracks loading and updateState tracks saving.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.common.PageState
import logging.Logger
import kotlinx.coroutines.launch
import app.analytics2.toErrorMessage

class NotifViewModel : ViewModelBase(), Observer<String> {
    val subscribeState = PageState()
    val updateState = PageState()
    val smsLive = MutableLiveData<Backend.Sms?>()
    val emailLive = MutableLiveData<Backend.Email?>()
    /**
     * Cleared before each refill, so scenes from a previous account or response never linger.
     */
    val scenes = hashMapOf<String, Any>()

    /**
     * Email gets a default object rather than null, so updateEmail can still apply a status later,
     * while a null sms makes updateSms do nothing.
     */
    private fun resetSubscribe() {
        emailLive.value = Backend.Email(1, "", "")
        smsLive.value = null
        scenes.clear()
    }

    private fun updateSms(status: Int) {
        val v = smsLive.value ?: return
        v.updateStatus(status)
        // Reassigning the same mutated instance is what notifies observers, since updateStatus
        // alone changes no LiveData.
        smsLive.value = v
    }

    init {
        // Reload the subscription info whenever the logged-in user changes
        AccountMgr.backendUidLive.observeForever(this)
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever keeps this ViewModel referenced until the observer is removed here.
        AccountMgr.backendUidLive.removeObserver(this)
    }

    fun getSubscribeInfo() {
        viewModelScope.launch {
            try {
                subscribeState.showContent()
                // A logged-out user skips the request and gets the reset values.
                if (!AccountMgr.isBloomLoggedIn) {
                    resetSubscribe()
                    subscribeState.showEmpty()
                    return@launch
                }

                val resp = BloomBackendRepository.getCustomerSubscribe(FetchStrategy.NETWORK_FIRST)
                smsLive.value = resp.sms
                emailLive.value = resp.email
                scenes.clear()
                scenes.putAll(resp.push?.scenes ?: emptyMap())
                subscribeState.showEmpty()
            } catch (t: Throwable) {
                resetSubscribe()
                subscribeState.showEmpty()
                Logger.exceptionLogger.e(t,  "getSubscribeInfo failed! ${t.message}")
            }
        }
    }

    override fun onChanged(t: String) {
        onLoginChanged(t)
    }

    fun onLoginChanged(uid: String) {
        Logger.exceptionLogger.info("LoginChanged? $uid")
        getSubscribeInfo()
    }

    fun setSubscribeInfo(smsStatus: Int? = null, emailStatus: Int? = null) {
        viewModelScope.launch {
            try {
                updateState.showContent()
                // A null status is passed through as null and leaves that channel's local value
                // unchanged after success.
                val req = Backend.UserSubscribeReq(smsStatus, emailStatus, null)
                Logger.exceptionLogger.debug("setSubscribeInfo req: ${req}")
                val result = BloomBackendRepository.setCustomerSubscribe(req = req)
                // Any code other than 200 shows the generic failure text and keeps the local
                // values as they were.
                if (result.code == 200) {
                    emailStatus?.let { updateEmail(it) }
                    smsStatus?.let { updateSms(it) }
                    updateState.showEmpty()
                } else {
                    updateState.showMessage(BloomApp.instance.getString(R.string.loading_failed_tips))
                }
            } catch  (t: Throwable) {
                Logger.exceptionLogger.e(t, "setSubscribeInfo failed! ${t.message}")
                updateState.showMessage(t.toErrorMessage())
            }
        }
    }

    fun updateEmail(status: Int) {
        // Does nothing while no email info is loaded.
        val v = emailLive.value ?: return
        v.updateStatus(status)
        emailLive.value = v
    }
}
