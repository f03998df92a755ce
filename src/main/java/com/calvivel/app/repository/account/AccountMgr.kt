/*
 * Keeps two persisted sign-ins: a customer account (CustomerInfo and access token) and a backend
 * account (UserInfoBean and token), each cached in memory, stored in MMKV and exposed through
 * LiveData. tryRefreshToken launches a coroutine that first refreshes the customer token and then
 * calls the backend login with it. A user error from the customer refresh, or any non-IO backend
 * failure, logs both accounts out through logout2. updateBackendUid persists the uid and pushes
 * uid and logged-in changes to LiveData. Logged-in status depends only on the backend store.
 */
package com.calvivel.app.repository.account

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.isToday
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.vo.CustomerInfo
import com.calvivel.app.repository.vo.UserInfoBean
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.mmkv.MMKV
import logging.Logger
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import util.ActivityUtils

object AccountMgr {

    private val bloomAccountStore: AccountSession<UserInfoBean> = BloomAccountStore()
    private val customerAccountStore: AccountSession<CustomerInfo> = CustomerAccountStore()
    /**
     * Starts as "" and is changed only through updateBackendUid.
     */
    val backendUidLive: MutableLiveData<String> = MutableLiveData("")
    /**
     * Has no value until getLoggedInLive seeds it or updateBackendUid publishes one.
     */
    private val loggedInLive: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Guard so that only one refresh coroutine runs at a time; it is reset once refreshToken
     * returns.
     */
    private var refreshing = AtomicBoolean(false)
    /**
     * Minimum age of the last refresh, passed to MmkvDef.isRefreshTokenDue, before an unforced
     * refresh runs.
     */
    private val refreshIntervalMillis = TimeUnit.DAYS.toMillis(7)

    fun tryRefreshToken() {
        Logger.info("tryRefreshToken??")
        // Runs on the main dispatcher and returns to the caller at once.
        MainScope().launch {

            if (customerAccountStore.token.isEmpty()) {
                // 没有账号不需要刷新Token
                return@launch
            }

            // Flips false to true; a call arriving while an earlier refresh is suspended fails
            // here and skips.
            if (!refreshing.compareAndSet(false, true)) {
                Logger.debug("isRefreshToken Skip")
                return@launch
            }

            // The token was already checked non-empty, so this is just !isBloomLoggedIn(): with no
            // backend session the refresh is forced and ignores the 7-day interval.
            val isBackend = !isBloomLoggedIn() && customerAccountStore.token.isNotEmpty()

            refreshToken(isBackend)

            refreshing.set(false)
        }


    }

    /**
     * Two steps in order: refresh the customer token, then log in to the backend with the customer
     * token as it stands afterwards.
     */
    private suspend fun refreshToken(force: Boolean) {
        if (customerAccountStore.token.isEmpty()) {
            return
        }

        if (!force && !MmkvDef.isRefreshTokenDue(refreshIntervalMillis)) {
            Logger.info("skip refresh Token")
            return
        }

        try {

            val dataKey =
                ShopifyRetrofitRepository.refreshToken(customerAccountStore.token)
            customerAccountStore.setToken(dataKey.accessToken)
            Logger.info("refreshToken Shopify Success expiresAt:${dataKey.expiresAt}")
        } catch (e: Throwable) {
            // A user error from the customer refresh logs out both accounts and skips the backend
            // login.
            if (e is ShopifyUserErrorException) {
                logout2()
                return
            }
            // Other failures only log, so the backend login still runs with the old customer
            // token.
            Logger.warn("refreshToken Shopify error $e")
        }

        try {
            // Reads the token again so a token refreshed just above is the one sent.
            val token = BloomBackendRepository.login(
                customerAccountStore.token,
                getEmailOrEmpty()
            )
            // The comparison is only logged; nothing here stores the returned token.
            val isEq = token.token == bloomAccountStore.token
            Logger.info("refreshToken backend Success $isEq")
        } catch (e: Throwable) {
            // An IOException keeps both sessions; any other backend failure logs out both.
            if (e !is IOException) {
                logout2()
            }
            Logger.error(e, "refreshToken backend failed!")
        }
    }

    fun getBloomAccountStore(): AccountSession<UserInfoBean> = bloomAccountStore
    fun getCustomerAccountStore(): AccountSession<CustomerInfo> = customerAccountStore

    /**
     * Clears both stores before updateBackendUid, so the logged-in value it publishes is already
     * false; then blanks the device auth token.
     */
    fun logout2() {
        bloomAccountStore.logout()
        customerAccountStore.logout()
        updateBackendUid("")
        MMKV.defaultMMKV().putString("key_device_authorization_token", "").apply()
    }

    /**
     * LiveData's value setter is only allowed on the main thread, so other threads use postValue,
     * which delivers later.
     */
    fun updateBackendUid(uid: String) {

        if (backendUidLive.value != uid) {
            Logger.info("updateBackendUid ${backendUidLive.value} -> $uid")
            if (Looper.getMainLooper() == Looper.myLooper()) {
                backendUidLive.value = uid
            } else {
                backendUidLive.postValue(uid)
            }
        }

        // The uid is persisted on every call, even when unchanged.
        MMKV.defaultMMKV().putString("key_cur_backend_uid", uid).apply()

        // Recomputed from the backend store on each call and published only when it differs from
        // the current value.
        if (loggedInLive.value != isBloomLoggedIn()) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                loggedInLive.value = isBloomLoggedIn()
            } else {
                loggedInLive.postValue(isBloomLoggedIn())
            }
        }
    }

    /**
     * Needs both a non-empty backend token and a stored user with a non-empty email.
     */
    fun isBloomLoggedIn(): Boolean {
        return bloomAccountStore.token.isNotEmpty() && bloomAccountStore.getUser()?.email.orEmpty()
            .isNotEmpty()
    }

    // The forms the callers read these in: as properties, and signed in under a shorter name.
    @get:JvmName("isBloomLoggedInValue")
    val isBloomLoggedIn: Boolean get() = isBloomLoggedIn()

    /**
     * Each JvmName is needed because the getter would otherwise compile to the same JVM signature
     * as the matching function, e.g. isLoggedIn() or getEmail().
     */
    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean get() = isBloomLoggedIn()

    fun isLoggedIn(): Boolean = isBloomLoggedIn()

    fun isAccountLoggedIn(): Boolean = isBloomLoggedIn()

    @get:JvmName("emailValue")
    val email: String? get() = getEmail()

    @get:JvmName("emailOrEmptyValue")
    val emailOrEmpty: String get() = getEmailOrEmpty()

    @get:JvmName("countryCodeValue")
    val countryCode: String get() = getCountryCode()

    @get:JvmName("userInfoValue")
    val userInfo: UserInfoBean? get() = getUserInfo()

    @get:JvmName("deviceAuthTokenValue")
    val deviceAuthToken: String get() = getDeviceAuthToken()

    /**
     * Uses the backend token unless nullIfEmpty turns it into null, then falls back to the device
     * auth token.
     */
    fun getBackendToken(): String {
        return bloomAccountStore.token.nullIfEmpty() ?: getDeviceAuthToken()
    }

    /**
     * Seeds the value on first use with a direct set, so the first call must be on the main
     * thread.
     */
    fun getLoggedInLive(): LiveData<Boolean> {
        if (loggedInLive.value == null) {
            loggedInLive.value = isBloomLoggedIn()
        }
        return loggedInLive
    }

    /**
     * Null input does nothing; the profile is sent only when its JSON text differs from the last
     * one sent, which is then stored.
     */
    fun reportSensorsProfile(supplementedInfo: CustomerInfo?) {
        supplementedInfo?.let {
            val curProfile = buildSensorsProfile(supplementedInfo)
            val lastProfile = MmkvDef.decodeJsonDefault(
                "last_report_sensor_profile", JSONObject::class.java
            )
            if (lastProfile?.toString() != curProfile.toString()) {
                SensorsDataAPI.sharedInstance().profileSet(curProfile)
                MmkvDef.putJsonDefault(
                    "last_report_sensor_profile", curProfile
                )
            }
        }
    }

    /**
     * Order times come from the first node of the first and last order lists, and are null when
     * those are missing.
     */
    private fun buildSensorsProfile(customerInfo: CustomerInfo): JSONObject {
        return JSONObject(
            mapOf(
                "numberOfOrders" to customerInfo.numberOfOrders,
                "email" to customerInfo.email,
                "shopifyId" to customerInfo.id,
                "firstOrderTime" to customerInfo.first?.nodes?.firstOrNull()?.processedAt,
                "lastOrderTime" to customerInfo.last?.nodes?.firstOrNull()?.processedAt,
            )
        )
    }

    fun getUserInfo(): UserInfoBean? {
        return bloomAccountStore.getUser()
    }

    fun getCustomerInfo(): CustomerInfo? {
        return customerAccountStore.getUser()
    }

    /**
     * 是否是新用户
     */
    fun isNewCustomer(): Boolean {
        // A missing user, a missing or non-numeric count, or "0" counts as new; "3" gives false,
        // "abc" gives true.
        val orderNum = customerAccountStore.getUser()?.numberOfOrders?.toIntOrNull()
        return orderNum == null || orderNum == 0
    }

    fun setUserFirstOrderTime(time: Long?) {
        // A null time is stored as the -1 sentinel.
        MMKV.defaultMMKV().putLong("key_user_first_order_time", time ?: -1L).apply()
    }

    /**
     * 是否处于等待订单期
     */
    fun getFirstOrderStatus(): Int {
        // The stored time is in seconds, hence the multiplications by 1000.
        val firstOrderTime = MMKV.defaultMMKV().getLong("key_user_first_order_time", -1L)
        if (firstOrderTime == -1L) return 1
        // Returns 1 when no time is stored, when the time falls today in Asia/Shanghai, or when it
        // is still ahead; 0 only for a past day, e.g. yesterday's time gives 0.
        return if (Date(firstOrderTime * 1000).isToday("Asia/Shanghai")) {
            1
        } else {
            if (System.currentTimeMillis() > firstOrderTime * 1000) {
                0
            } else {
                1
            }
        }
    }

    fun getDeviceAuthToken() = MMKV.defaultMMKV().getString("key_device_authorization_token", "") ?: ""

    fun setDeviceAuthToken(token: String) {
        MMKV.defaultMMKV().putString("key_device_authorization_token", token).apply()
    }

    fun getCurBackendUid() = MMKV.defaultMMKV().getString("key_cur_backend_uid", "") ?: ""

    fun getEmail(): String? {
        // The customer account's email wins over the backend user's.
        return customerAccountStore.getUser()?.email ?: bloomAccountStore.getUser()?.email
    }

    fun getEmailOrEmpty(): String {
        return getEmail().orEmpty()
    }

    fun getCountryCode(): String {
        // Falls back to the device locale's country when the customer has no default address code.
        return customerAccountStore.getUser()?.defaultAddress?.countryCode
            ?: Locale.getDefault().country
    }

    fun getFirstNameOrEmpty(): String {
        return customerAccountStore.getUser()?.firstName ?: ""
    }

    fun getLastNameOrEmpty(): String {
        return customerAccountStore.getUser()?.lastName ?: ""
    }

    /**
     * Caches the customer in memory, while the token is read from MMKV on each access.
     */
    private class CustomerAccountStore : AccountSession<CustomerInfo> {

        private var info: CustomerInfo? = null
        private val liveInfo: MutableLiveData<CustomerInfo?> = MutableLiveData()

        init {
            loadCustomerInfo()
        }

        /**
         * Called after every write so the cached info follows storage; postValue lets it run off
         * the main thread.
         */
        private fun loadCustomerInfo() {
            info = MmkvDef.decodeJsonDefault(
                "cur_account_info", CustomerInfo::class.java
            ) as CustomerInfo?
            liveInfo.postValue(info)
        }

        override val token: String
            get() = MMKV.defaultMMKV().getString("cur_account_access_token", "") ?: ""

        override val userLiveData: LiveData<CustomerInfo?>
            get() = liveInfo

        override fun getUser() = info

        override fun setToken(token: String) {
            MMKV.defaultMMKV().putString("cur_account_access_token", token).apply()
        }

        override fun setUser(u: CustomerInfo) {
            saveCustomerInfo(u)
        }


        /**
         * Stores the JSON, tags crash reports with the user id, then reloads the cache.
         */
        fun saveCustomerInfo(info: CustomerInfo) {
            MmkvDef.putJsonDefault("cur_account_info", info)
            FirebaseCrashlytics.getInstance()
                .setCustomKey("CurUserId", info.id)
            ActivityUtils.updateRecommendDelay(false)
            loadCustomerInfo()
        }

        /**
         * Blanks token and info in one edit, reloads the cache, then ends the analytics user and
         * updates the site remote config.
         */
        override fun logout() {
            ActivityUtils.updateRecommendDelay(false)
            MMKV.defaultMMKV().putString("cur_account_access_token", "")
                .putString("cur_account_info", "").apply()
            loadCustomerInfo()
            SensorsDataAPI.sharedInstance().logout()
            MultiSitesMgr.updateRemoteConfig()
        }
    }

    /**
     * Same caching pattern under the backend's own MMKV keys.
     */
    private class BloomAccountStore : AccountSession<UserInfoBean> {

        private var info: UserInfoBean? = null
        private val liveInfo: MutableLiveData<UserInfoBean?> = MutableLiveData()

        init {
            loadCustomInfo()
        }

        private fun loadCustomInfo() {
            info = MmkvDef.decodeJsonDefault(
                "cur_backend_custom_info", UserInfoBean::class.java
            ) as UserInfoBean?
            liveInfo.postValue(info)
        }

        override val token: String
            get() = MMKV.defaultMMKV().getString("cur_bloom_backend_token", "") ?: ""

        override val userLiveData: LiveData<UserInfoBean?>
            get() = liveInfo

        override fun getUser(): UserInfoBean? {
            return info
        }

        /**
         * Also stamps the time of the token change.
         */
        override fun setToken(token: String) {
            MMKV.defaultMMKV().putString("cur_bloom_backend_token", token)
                .putLong("last_update_bloom_backend_token", System.currentTimeMillis()).apply()
        }

        override fun setUser(u: UserInfoBean) {
            saveUserInfo(u)
        }

        /**
         * Serialises with GsonUtils directly, then reloads the cache.
         */
        fun saveUserInfo(info: UserInfoBean) {
            MMKV.defaultMMKV().putString(
                "cur_backend_custom_info", GsonUtils.gson.toJson(info)
            ).apply()
            loadCustomInfo()
        }

        /**
         * Unlike the customer store, this does not touch analytics or remote config; it also
         * stamps the token time.
         */
        override fun logout() {
            ActivityUtils.updateRecommendDelay(false)
            MMKV.defaultMMKV().putString("cur_bloom_backend_token", "").putString(
                "cur_backend_custom_info", ""
            ).putLong(
                "last_update_bloom_backend_token", System.currentTimeMillis()
            ).apply()
            loadCustomInfo()
        }
    }

}
