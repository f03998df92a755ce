/*
 * Wraps the default MMKV store in one singleton of typed getters and setters for app flags,
 * timestamps, per-id pairs and JSON values. Each accessor calls MMKV.defaultMMKV() afresh, and
 * reader and writer meet only through the private MmkvKeys strings. Day-gated checks pair a record
 * method that stores System.currentTimeMillis() with a reader that wraps the stored value in a
 * Date and asks isToday(), while interval checks subtract the stored value from the current time.
 * Some keys are prefixes joined with an email, type, scene or checkout id, giving one entry per
 * suffix. Only the new-install flag is cached, once per process.
 */
package com.calvivel.app.common

import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.isToday
import com.tencent.mmkv.MMKV
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 静态工具类，通过该工具调用[MMKV]操作缓存数据
 */
object MmkvDef {
    @JvmField
    val instance: MmkvDef = this

    /**
     * These strings are the stored key names, so renaming a constant stops reads from finding data
     * already saved under the old string. Constants used with a suffix act as prefixes, and the
     * suffix is appended with no separator.
     */
    private object MmkvKeys {
        const val KEY_LATEST_DEEPLINK_URL = "latest_deeplink_url"
        const val KEY_LATEST_DEEPLINK_URL_TIME = "latest_deeplink_url_time"
        /**
         * Only isNewInstallUserLazy touches this key, and it switches the key to false on the
         * first read that finds true.
         */
        const val KEY_IS_NEW_INSTALL_USER = "is_first_install_app"
        const val KEY_ON_ANALYTICS_COOKIES = "on_analytics_cookies"
        const val KEY_IS_UPLOAD_LOG = "key_is_upload_log"
        const val KEY_IS_DETAIL_VIDEO_VOLUME = "key_detail_video_volume"
        const val KEY_ENABLE_CHROME_CUSTOM_TABS = "enable_chrome_custom_tabs"
        const val KEY_SHIPPING_COUNTRY_CODE = "key_shipping_country_code"
        /**
         * A prefix joined to a checkout id, e.g. checkoutId "abc" gives the key
         * "key_checkout_id_pair_abc", one entry per id.
         */
        const val KEY_CHECKOUT_ID_PAIR = "key_checkout_id_pair_"
        const val KEY_SHOW_SIZE_GUIDE = "key_show_size_guide"
        const val KEY_SHOW_APP_SCORE = "key_show_app_score"
        const val KEY_FIRST_SHOW_HAND_SLIDE_GUID = "first_show_hand_slide_guide"
        const val KEY_FIRST_SHOW_PUSH_GUIDE_PAGE = "first_show_push_guide_page"
        const val KEY_LAST_SHOW_PUSH_GUIDE_PAGE_TIME = "last_show_push_guide_page_time"
        const val KEY_LAST_SHOW_PUSH_GUIDE_POP_TIME = "last_show_push_guide_pop_time"
        const val KEY_SHOW_PRIVACY_DIALOG = "show_privacy_dialog"
        const val KEY_LAST_SHOW_PUSH_GUIDE_TIME_ORDERS = "last_show_push_guide_time_orders"
        const val KEY_NOTIFICATION_DENIED = "had_denied_notification"
        const val KEY_REFRESH_ME_NOTICE_INFO_TIME = "refresh_me_notice_info_time"
        const val KEY_SHOW_APP_UPGRADE_DIALOG_TIME = "show_app_upgrade_dialog_time"
        const val KEY_LAST_REFRESH_TOKEN_TIME = "last_refresh_token_time"
        const val KEY_SIGN_MD5 = "sign_md5"
        const val KEY_HAD_PROCESSED_ALL_WISHLIST_DATA = "had_processed_all_wishlist_data"
        const val KEY_INSTALL_REFERRER_SUCCESS = "install_referrer_success"
        const val KEY_HAS_SCROLLED_TO_COUPON = "has_scrolled_to_coupon"

        const val KEY_SHOW_SIZE_IN_REVIEW = "show_size_in_review"
        const val KEY_SHOW_USER_NAME_IN_REVIEW = "show_user_name_in_review"
        const val KEY_ORIGINAL_SENSOR_ANONYMOUS_ID = "original_SENSOR_ANONYMOUS_ID"
        const val KEY_USE_METRIC_UNIT = "use_metric_unit"
        const val KEY_LAST_TO_CART_DISCOUNT_TIME = "last_to_cart_discount_time"
        const val KEY_PENDING_REWARD_TIME = "today_show_pending_reward_time"
        /**
         * A prefix with the email appended directly by isLoginedActivityToday and
         * recordLoginedActivityTime.
         */
        const val KEY_LAST_SHOW_LOGINED_ACTIVITY_TIME = "last_show_logined_activity_time/_"
        /**
         * A prefix with the scene appended by shouldShowNotificationPermissionDialog and
         * recordNotificationPermissionDialogShown.
         */
        const val KEY_LAST_NOTIFICATION_PERMISSION_DIALOG_SHOWN_TIME =
            "last_notification_permission_dialog_shown_\\_"
    }

    /**
     * A missing key reads as true, so a fresh install is a new user. The read value is cached for
     * the whole process, so the same value is returned all session even after the store is
     * changed.
     */
    private val isNewInstallUserLazy: Boolean by lazy {
        MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_IS_NEW_INSTALL_USER, true)
            .apply {
                // The write happens after the read and does not change the cached true. Only the
                // next process reads false, so exactly one process sees true.
                if (this) {
                    MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_IS_NEW_INSTALL_USER, false).apply()
                }
            }
    }

    val isShowAppScore: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_SHOW_APP_SCORE, true)

    val isFirstShowHandSlideGuide: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_FIRST_SHOW_HAND_SLIDE_GUID, true)

    val isShowPrivacyDialog: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_SHOW_PRIVACY_DIALOG, false)

    val isShowSizeInReview: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_SHOW_SIZE_IN_REVIEW, false)

    /**
     * A missing key reads as 0, so the Date is the epoch. recordToCartDiscountTime stores the time
     * this reads.
     */
    val isLastToCartDiscountToday: Boolean
        get() = Date(
                MMKV.defaultMMKV()
                    .getLong(MmkvKeys.KEY_LAST_TO_CART_DISCOUNT_TIME, 0)
            ).isToday()

    val isUseMetricUnit: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_USE_METRIC_UNIT, false)

    val isUploadLog: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_IS_UPLOAD_LOG, false)

    val isDetailVideoVolume: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_IS_DETAIL_VIDEO_VOLUME, false)

    val isEnableChromeCustomTabs: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_ENABLE_CHROME_CUSTOM_TABS, true)

    val isFirstShowPushGuidePage: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_FIRST_SHOW_PUSH_GUIDE_PAGE, true)

    val isInstallReferrerSuccess: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_INSTALL_REFERRER_SUCCESS, false)

    /**
     * The first access runs the lazy block, which also performs the one-time write of false.
     */
    val isNewInstallUser: Boolean
        get() = isNewInstallUserLazy

    val isNotificationDenied: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_NOTIFICATION_DENIED, false)

    val isShowUserNameInReview: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_SHOW_USER_NAME_IN_REVIEW, true)

    /**
     * getString can give null, and the elvis maps that to "" so callers never see null.
     */
    val latestDeeplinkUrl: String
        get() = MMKV.defaultMMKV().getString(MmkvKeys.KEY_LATEST_DEEPLINK_URL, "")?:""

    /**
     * The value is in seconds, written by setLatestDeeplinkUrl. Compare it with
     * System.currentTimeMillis() / 1000, not with raw millis.
     */
    val latestDeeplinkUrlTime: Long
        get() = MMKV.defaultMMKV().getLong(MmkvKeys.KEY_LATEST_DEEPLINK_URL_TIME, 0L)

    /**
     * Unlike the other string getters, this gives null when the code was never set.
     */
    val shippingCountryCode: String? get() = MMKV.defaultMMKV().getString(MmkvKeys.KEY_SHIPPING_COUNTRY_CODE, null)

    /**
     * True when the stored time is not today, including the never-recorded case, where 0 gives the
     * epoch. recordAppUpgradeDialogTime writes the time.
     */
    val shouldShowAppUpgradeDialog: Boolean
        get() = !Date(
                MMKV.defaultMMKV()
                    .getLong(MmkvKeys.KEY_SHOW_APP_UPGRADE_DIALOG_TIME, 0)
            ).isToday()

    val lastShowPushGuidePopTime: Long
        get() = MMKV.defaultMMKV().getLong(MmkvKeys.KEY_LAST_SHOW_PUSH_GUIDE_POP_TIME, 0L)

    val isShowSizeGuide: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_SHOW_SIZE_GUIDE, true)

    val lastShowPushGuidePageTime: Long
        get() = MMKV.defaultMMKV().getLong(MmkvKeys.KEY_LAST_SHOW_PUSH_GUIDE_PAGE_TIME, 0L)

    val lastShowPushGuideTimeOrders: Long
        get() = MMKV.defaultMMKV().getLong(MmkvKeys.KEY_LAST_SHOW_PUSH_GUIDE_TIME_ORDERS, 0L)

    val signMd5: String
        get() = MMKV.defaultMMKV().getString(MmkvKeys.KEY_SIGN_MD5, "")?:""


    /**
     * The threshold is 10 minutes = 600_000 ms and the comparison is strict. E.g. stored 1_000_000
     * with now 1_700_000 gives 700_000 > 600_000, so expired. A missing key counts as 0, so it is
     * always expired.
     */
    val isRefreshMeNoticeInfoExpired: Boolean
        get() = System.currentTimeMillis() - MMKV.defaultMMKV()
            .getLong(MmkvKeys.KEY_REFRESH_ME_NOTICE_INFO_TIME, 0L) > TimeUnit.MINUTES.toMillis(10)


    val originalSensorAnonymousId: String
        get() = MMKV.defaultMMKV().getString(MmkvKeys.KEY_ORIGINAL_SENSOR_ANONYMOUS_ID, "")?:""


    val isOnAnalyticsCookies: Boolean
        get() = MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_ON_ANALYTICS_COOKIES, false)

    /**
     * Reads the same key as isOnAnalyticsCookies but returns defValue only when the key was never
     * written. isOnAnalyticsCookies fixes that fallback at false.
     */
    fun isOnAnalyticsCookiesOrDefault(defValue: Boolean): Boolean {
        return MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_ON_ANALYTICS_COOKIES, defValue)
    }

    /**
     * MMKV's decodeBool(key) falls back to false for a missing key, whereas
     * isEnableChromeCustomTabs falls back to true on the same key.
     */
    val hasEnableChromeCustomTabsSetting: Boolean
        get() = MMKV.defaultMMKV().decodeBool(MmkvKeys.KEY_ENABLE_CHROME_CUSTOM_TABS)



    /**
     * Inverts the stored flag. It is true until markAllWishlistDataProcessed runs, and true again
     * after resetWishlistDataProcessed.
     */
    fun needsWishlistDataProcessing(): Boolean =
        !MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_HAD_PROCESSED_ALL_WISHLIST_DATA, false)


    /**
     * The default argument is false, so a bare call records that the page should no longer count
     * as a first show.
     */
    fun setFirstShowPushGuidePage(value: Boolean = false) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_FIRST_SHOW_PUSH_GUIDE_PAGE, value).apply()
    }


    fun markNotificationDenied() {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_NOTIFICATION_DENIED, true).apply()
    }


    fun markInstallReferrerSuccess() {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_INSTALL_REFERRER_SUCCESS, true)
            .apply()
    }


    /**
     * One timestamp per email, key prefix + email. recordLoginedActivityTime writes it, and a
     * never-recorded email reads 0, the epoch.
     */
    fun isLoginedActivityToday(email: String): Boolean {
        return Date(
                MMKV.defaultMMKV().getLong(MmkvKeys.KEY_LAST_SHOW_LOGINED_ACTIVITY_TIME + email, 0)
            ).isToday()
    }

    /**
     * One timestamp per type, paired with recordPendingRewardTime. A never-recorded type reads 0.
     */
    fun isPendingRewardToday(type: String): Boolean {
        return Date(MMKV.defaultMMKV().getLong(MmkvKeys.KEY_PENDING_REWARD_TIME + type, 0)).isToday()
    }

    /**
     * Maps checkoutId to localCheckoutId. A second call with the same checkoutId overwrites the
     * earlier value. Read it with getCheckoutIdPair and delete it with removeCheckoutIdPair.
     */
    fun putCheckoutIdPair(checkoutId: String, localCheckoutId: String) {
        MMKV.defaultMMKV().putString(MmkvKeys.KEY_CHECKOUT_ID_PAIR + checkoutId, localCheckoutId)
            .apply()
    }


    fun resetWishlistDataProcessed() {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_HAD_PROCESSED_ALL_WISHLIST_DATA, false).apply()
    }




    /**
     * Storing 0 makes isRefreshTokenDue measure the elapsed time from the epoch, so the next check
     * sees the full current time as elapsed.
     */
    fun resetRefreshTokenTime() {
        MMKV.defaultMMKV().putLong(MmkvKeys.KEY_LAST_REFRESH_TOKEN_TIME, 0).apply()
    }


    fun setShippingCountryCode(countryCode: String) {
        MMKV.defaultMMKV().putString(MmkvKeys.KEY_SHIPPING_COUNTRY_CODE, countryCode).apply()
    }

    fun setOnAnalyticsCookies(onCookies: Boolean) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_ON_ANALYTICS_COOKIES, onCookies).apply()
    }

    fun setShowUserNameInReview(show: Boolean) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_SHOW_USER_NAME_IN_REVIEW, show).apply()
    }

    fun setSignMd5(sign: String) {
        MMKV.defaultMMKV().putString(MmkvKeys.KEY_SIGN_MD5, sign).apply()
    }



    fun setFirstShowHandSlideGuide(value: Boolean = false) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_FIRST_SHOW_HAND_SLIDE_GUID, value).apply()
    }

    /**
     * After removal, getCheckoutIdPair returns "" for this id.
     */
    fun removeCheckoutIdPair(checkoutId: String) {
        MMKV.defaultMMKV().removeValueForKey(MmkvKeys.KEY_CHECKOUT_ID_PAIR + checkoutId)
    }

    fun setUploadLog(isUpload: Boolean) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_IS_UPLOAD_LOG, isUpload).apply()
    }


    /**
     * A member extension, so callers outside this object need MmkvDef in scope, which is why
     * decodeJsonDefault exists. A missing key yields "" to Gson, and any exception thrown while
     * parsing is caught and turned into null. Callers must cast the Any? result to clazz
     * themselves.
     */
    fun MMKV.decodeJson(key: String, clazz: Class<*>): Any? = runCatching {
        GsonUtils.gson.fromJson(
            getString(key, ""),
            clazz
        )
    }.getOrDefault(null)


    fun setLastShowPushGuidePageTime(timeStamp: Long) {
        MMKV.defaultMMKV().putLong(MmkvKeys.KEY_LAST_SHOW_PUSH_GUIDE_PAGE_TIME, timeStamp).apply()
    }



    fun setLastShowPushGuidePopTime(timeStamp: Long) {
        MMKV.defaultMMKV().putLong(MmkvKeys.KEY_LAST_SHOW_PUSH_GUIDE_POP_TIME, timeStamp).apply()
    }



    fun setRefreshMeNoticeInfoTime(timeStamp: Long) {
        MMKV.defaultMMKV().putLong(MmkvKeys.KEY_REFRESH_ME_NOTICE_INFO_TIME, timeStamp).apply()
    }

    fun setOriginalSensorAnonymousId(anonymousId: String) {
        MMKV.defaultMMKV().putString(
            MmkvKeys.KEY_ORIGINAL_SENSOR_ANONYMOUS_ID,
            anonymousId
        )
    }


    /**
     * Stores millis read by shouldShowAppUpgradeDialog, which then stays false for the rest of
     * that day.
     */
    fun recordAppUpgradeDialogTime() {
        MMKV.defaultMMKV().putLong(MmkvKeys.KEY_SHOW_APP_UPGRADE_DIALOG_TIME, System.currentTimeMillis())
    }


    /**
     * One timestamp per scene, so showing the dialog in one scene does not suppress another. A
     * missing key reads 0, which makes this true.
     */
    fun shouldShowNotificationPermissionDialog(scene: String): Boolean {
        return !Date(
                MMKV.defaultMMKV()
                    .getLong(MmkvKeys.KEY_LAST_NOTIFICATION_PERMISSION_DIALOG_SHOWN_TIME + scene, 0)
            ).isToday()
    }

    fun recordNotificationPermissionDialogShown(scene: String) {
        MMKV.defaultMMKV().putLong(
            MmkvKeys.KEY_LAST_NOTIFICATION_PERMISSION_DIALOG_SHOWN_TIME + scene,
            System.currentTimeMillis()
        ).apply()
    }


    /**
     * Returns "" when no pair was stored for this id, or after removeCheckoutIdPair.
     */
    fun getCheckoutIdPair(checkoutId: String): String {
        return MMKV.defaultMMKV().getString(MmkvKeys.KEY_CHECKOUT_ID_PAIR + checkoutId, "")?:""
    }

    fun setShowAppScore(value: Boolean) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_SHOW_APP_SCORE, value).apply()
    }

    fun setShowPrivacyDialog(show: Boolean) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_SHOW_PRIVACY_DIALOG, show).apply()
    }

    fun setLastShowPushGuideTimeOrders(timeStamp: Long) {
        MMKV.defaultMMKV().putLong(MmkvKeys.KEY_LAST_SHOW_PUSH_GUIDE_TIME_ORDERS, timeStamp).apply()
    }


    fun setShowSizeGuide(value: Boolean) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_SHOW_SIZE_GUIDE, value).apply()
    }

    fun setShowSizeInReview(show: Boolean) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_SHOW_SIZE_IN_REVIEW, show).apply()
    }


    fun setUseMetricUnit(use: Boolean) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_USE_METRIC_UNIT, use).apply()
    }

    fun setDetailVideoVolume(volume: Boolean) {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_IS_DETAIL_VIDEO_VOLUME, volume).apply()
    }

    // 链接时间以秒为单位保存
    fun setLatestDeeplinkUrl(url: String) {
        // Both values are written in one chained call. E.g. 1_700_000_123_456 ms is stored as
        // 1_700_000_123 seconds by integer division.
        MMKV.defaultMMKV().putString(MmkvKeys.KEY_LATEST_DEEPLINK_URL, url)
            .putLong(MmkvKeys.KEY_LATEST_DEEPLINK_URL_TIME, System.currentTimeMillis() / 1000).apply()
    }


    /**
     * A null value is stored as "" rather than removing the key, so the key still exists
     * afterwards.
     */
    fun MMKV.putJson(key: String, value: Any?) {
        // 将对象转化为 json 基于 gson 转化
        putString(key, if (value == null) "" else GsonUtils.gson.toJson(value)).apply()
    }


    /**
     * Binds putJson to the default instance so callers need no MmkvDef receiver in scope. Use it
     * together with decodeJsonDefault on the same key.
     */
    fun putJsonDefault(key: String, value: Any?) {
        MMKV.defaultMMKV().putJson( key, value)
    }


    /**
     * Binds decodeJson to the default instance. It returns null when the stored text cannot be
     * parsed into clazz.
     */
    fun decodeJsonDefault(key: String, clazz: Class<*>): Any? {
        return MMKV.defaultMMKV().decodeJson( key, clazz)
    }


    /**
     * A one-way flag: markScrolledToCoupon sets it, and no method here sets it back to false.
     */
    fun hasScrolledToCoupon(): Boolean =
        MMKV.defaultMMKV().getBoolean(MmkvKeys.KEY_HAS_SCROLLED_TO_COUPON, false)

    fun markScrolledToCoupon() {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_HAS_SCROLLED_TO_COUPON, true).apply()
    }

    fun markAllWishlistDataProcessed() {
        MMKV.defaultMMKV().putBoolean(MmkvKeys.KEY_HAD_PROCESSED_ALL_WISHLIST_DATA, true).apply()
    }

    fun recordRefreshTokenTime() {
        MMKV.defaultMMKV().putLong(MmkvKeys.KEY_LAST_REFRESH_TOKEN_TIME, System.currentTimeMillis()).apply()
    }



    fun recordLoginedActivityTime(email: String) {
        MMKV.defaultMMKV().putLong(
            MmkvKeys.KEY_LAST_SHOW_LOGINED_ACTIVITY_TIME + email,
            System.currentTimeMillis()
        ).apply()
    }



    fun recordPendingRewardTime(type: String) {
        MMKV.defaultMMKV().putLong(
            MmkvKeys.KEY_PENDING_REWARD_TIME + type,
            System.currentTimeMillis()
        ).apply()
    }

    /**
     * Writes the time that isLastToCartDiscountToday checks against today's date.
     */
    fun recordToCartDiscountTime(){
        MMKV.defaultMMKV().putLong(MmkvKeys.KEY_LAST_TO_CART_DISCOUNT_TIME,System.currentTimeMillis())
    }

    /**
     * Elapsed millis since the stored time are compared strictly with refreshExpNanos as passed.
     * E.g. stored 1_000, now 5_000 and a threshold of 3_000 give 4_000 > 3_000, so true. A missing
     * key or resetRefreshTokenTime makes the stored value 0, so the elapsed time is the whole
     * current time.
     */
    fun isRefreshTokenDue(refreshExpNanos: Long): Boolean {
        val lastRefreshTokenTime = MMKV.defaultMMKV().getLong(MmkvKeys.KEY_LAST_REFRESH_TOKEN_TIME, 0)
        return System.currentTimeMillis() - lastRefreshTokenTime > refreshExpNanos
    }
}
