/*
 * Holds the profile screen's state: start() fetches the user profile, copies its birthday into
 * birthdayParams, and publishes the profile through userProfileData while pageState switches
 * between content, empty and error views. Edits stay in memory until a save. setBirthday and
 * setBodySize change the local copy. setUserProfile rebuilds a request from that copy plus the
 * given names. It sends the request, mirrors the returned names into the account store, and
 * reports the outcome on sharedMessageFlow. The birthday is kept as year, month and day ints, and
 * formatBirthday turns them back into text for both saving and change checks.
 */
package com.calvivel.app.ui.me.profile

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.BodyParamResp
import com.calvivel.app.ui.common.PageState
import logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import app.analytics2.toErrorMessage

class MyProfileViewModel : ViewModelBase() {

    private val userProfile = MutableLiveData<Backend.UserProfileResp>()
    /**
     * Exposes the same LiveData object as userProfile, so observers see every value set by fetch
     * and by setBodySize.
     */
    val userProfileData: MutableLiveData<Backend.UserProfileResp> = userProfile
    /**
     * Month is stored 1-based, as parsed from text; only formatBirthday converts it to Calendar's
     * 0-based month.
     */
    val birthdayParams = HashMap<String, Int>()
    val pageState = PageState()
    /**
     * Retrying reruns start(), which repeats the whole network-first fetch.
     */
    val retryHandler = object : LoadingStatusComponent(1, pageState) {
        override fun retry() {
            start()
        }
    }
    private val _sharedMessageFlow = MutableSharedFlow<String>()
    val sharedMessageFlow: SharedFlow<String> = _sharedMessageFlow

    val eventFlow = MutableSharedFlow<Boolean>()

    fun start() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the later userProfile.value
            // assignment is a legal main-thread LiveData write.
            getUserProfile(HttpCachePolicy.FetchStrategy.NETWORK_FIRST)
        }
    }

    private suspend fun getUserProfile(fetchStrategy: HttpCachePolicy.FetchStrategy) {
        try {
            pageState.showContent()
            val result = BloomBackendRepository.getUserProfile(fetchStrategy)
            if (result.birthday.isNullOrEmpty()) {
                // Folds an empty string into null, so later formatting and comparison treat "no
                // birthday" one way.
                result.birthday = null
            }
            Logger.info("getUserProfile success code:$result")
            if (result.birthday.isNullOrEmpty().not()) {
                // birthday is stored as "yyyy/MM/dd"
                val s = result.birthday?.split("/")
                // Requires at least three parts: "1990/05/20" gives setBirthday(1990, 5, 20). A
                // non-numeric part makes toInt throw, which lands in the catch and shows the error
                // page.
                if (s.isNullOrEmpty().not() && s!!.size >= 3) {
                    setBirthday(s.first().toInt(), s[1].toInt(), s.last().toInt())
                }
            }
            pageState.showEmpty()
            userProfile.value = result
        } catch (e: Throwable) {
            Logger.error(e, "getUserProfile failed! ${e.message}")
            pageState.showMessage(e.toErrorMessage())
                .setSubtitleRes(R.string.retry)
                .setCountValue(Color.rgb(0xfb, 0xf6, 0xf1))
                .setImageResId(R.drawable.image_network_error)
        }
    }

    /** Returns null when no birthday is set, or an empty string when formatting fails. */
    fun formatBirthday(isSlash: Boolean = true): String? {
        // Returns null unless all three keys are present, which only setBirthday fills.
        if (birthdayParams.isEmpty() || birthdayParams.size < 3) {
            return null
        }
        return try {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, birthdayParams["key_year"] ?: 2023)
            // Converts to Calendar's 0-based month: stored 5 becomes 4, and formatting gives
            // "1990/05/20", or "05/20/1990" when isSlash is false.
            calendar.set(Calendar.MONTH, (birthdayParams["key_month"] ?: 1) - 1)
            calendar.set(Calendar.DAY_OF_MONTH, birthdayParams["key_day"] ?: 1)
            // Clears the time fields so only the date part comes from the values set here.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            SimpleDateFormat(if (isSlash) "yyyy/MM/dd" else "MM/dd/yyyy").format(calendar.time)
        } catch (e: Throwable) {
            ""
        }
    }

    fun isProfileChanged(firstName: String, lastName: String): Boolean {
        // Without a loaded profile there is nothing to compare, so it answers false.
        val userProfile = this.userProfile.value ?: return false

        val userProfileResp = Backend.UserProfileResp(
            birthday = formatBirthday(isSlash = true),
            body_metrics = userProfile.body_metrics,
            favorite = userProfile.favorite,
            first_name = firstName,
            last_name = lastName,
            often_wear_size = userProfile.often_wear_size,
            last_update_birthday_at = userProfile.last_update_birthday_at
        )

        // True when the stored profile equals one rebuilt from the given names and the current
        // birthday, with its other fields copied unchanged.
        return userProfile == userProfileResp
    }

    fun setBirthday(year: Int, month: Int, day: Int) {
        birthdayParams.clear()
        birthdayParams["key_year"] = year
        birthdayParams["key_month"] = month
        birthdayParams["key_day"] = day
    }

    fun setUserProfile(firstName: String, lastName: String) {
        viewModelScope.launch {
            try {
                // Saving needs a loaded profile; otherwise the coroutine ends without emitting any
                // message.
                val profile = userProfile.value ?: return@launch
                val req = Backend.UserProfileReq(
                    birthday = formatBirthday(),
                    body_metrics = profile.body_metrics?.toBodyParamReq(),
                    favorite = profile.favorite,
                    first_name = firstName,
                    last_name = lastName,
                    often_wear_size = profile.often_wear_size
                )
                Logger.info("setUserProfile req:" + req)
                val result =
                    BloomBackendRepository.setUserProfile(
                        req,
                        HttpCachePolicy.FetchStrategy.NETWORK_FIRST
                    )
                Logger.info("setUserProfile success code:$result")
                val accountBean = AccountMgr.getBloomAccountStore().userLiveData.value
                if (accountBean != null) {
                    // An empty name from the server keeps the name already in the account store.
                    accountBean.first_name = result.data?.first_name?.ifEmpty { accountBean.first_name }
                    accountBean.last_name = result.data?.last_name?.ifEmpty { accountBean.last_name }
                    AccountMgr.getBloomAccountStore().setUser(accountBean)
                }
                // An empty string means HTTP 200. Any other code emits the save-failed text, so
                // collectors can tell success from failure by emptiness.
                _sharedMessageFlow.emit(
                    if (result.code == HttpURLConnection.HTTP_OK) {
                        ""
                    } else {
                        BloomApp.instance.getString(R.string.save_failed)
                    }
                )
            } catch (e: Throwable) {
                Logger.error(e, "setUserProfile failed! ${e.message}")
                // Falls back to the save-failed text when the exception carries no message.
                _sharedMessageFlow.emit(e.message ?: BloomApp.instance.getString(R.string.save_failed))
            }
        }
    }

    fun setBodySize(bodySize: BodyParamResp) {
        // Changes only the local copy. The new metrics reach the server on the next setUserProfile
        // call. The setter is a LiveData main-thread write.
        val bodyMetrics = userProfile.value ?: return
        userProfile.value = bodyMetrics.copy(body_metrics = bodySize)
    }
}
