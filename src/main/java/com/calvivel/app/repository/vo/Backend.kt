/*
 * Backend responses reach callers wrapped in BloomResult, whose response() and responseNull() turn
 * any code other than 200 into a ResponseException before the data is used; BloomListResult and
 * the ListResponse subclasses cover bodies that hold lists. A class whose constructor parameters
 * all have defaults gets a no-argument constructor, so keys missing from the JSON keep those
 * defaults when Gson builds it. A few beans also hold client-side state beside the JSON:
 * CommentBase keeps data-binding observables in step with its helpful and anonymous fields, and
 * LottieExtend and LaunchConfig locate or download their media files. Fields marked @Transient are
 * skipped by Gson in both directions and are filled locally.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.calvivel.app.BloomApp
import com.calvivel.app.common.network.Downloader
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.ResponseException
import com.calvivel.app.ui.me.MemberInfo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * Value objects of the app's own backend (BloomApi): the `{code, msg, data}` envelope and the
 * request and response bodies, named as the JSON names them.
 */
object Backend {

    /** The backend's envelope; code 200 means success. */
    open class BloomResult<out T>(val code: Int = 0, val msg: String? = null, val data: T? = null) {
        /** The data, or a [ResponseException] when the code is not 200. */
        fun response(): T {
            // The cast is unchecked because T is erased, so on code 200 a null data is passed on
            // as it is; responseNull is the variant that declares data may be absent.
            if (code != 200) throw ResponseException(code, msg.orEmpty())
            @Suppress("UNCHECKED_CAST")
            return data as T
        }

        /**
         * Same code check as response(), but the result is typed nullable, for calls whose success
         * may carry no data.
         */
        fun responseNull(): T? {
            if (code != 200) throw ResponseException(code, msg.orEmpty())
            return data
        }

        /**
         * Only another name for response(); both behave the same.
         */
        fun unwrapResponse(): T = response()

        /**
         * BloomResult is an open class, not a data class, so it has no generated toString; this
         * one lists all three fields for logs.
         */
        override fun toString() = "BloomResult(code=$code, msg=$msg, data=$data)"
    }

    /** An envelope whose data is a list. */
    class BloomListResult<out T>(code: Int = 0, msg: String? = null, data: List<T>? = null) :
        BloomResult<List<T>>(code, msg, data)

    /**
     * Base of response bodies that hold their items under a "list" key, such as WishlistResp; the
     * list defaults to empty when the key is missing.
     */
    open class ListResponse<T>(val list: List<T> = emptyList())

    // ---- account ----

    data class LoginReq(val email: String, val password: String)

    /**
     * The account reply. toUserInfoBean keeps everything except token and first_order_created_at.
     */
    data class BloomAccountInfo(
        val token: String = "",
        val uid: Long = 0,
        val email: String = "",
        val first_name: String? = null,
        val last_name: String? = null,
        val shopify_uid: String? = null,
        val phone_number: String? = null,
        val area_code: String? = null,
        val first_order_created_at: Long = 0
    ) {
        /**
         * Null names and phone fields become empty strings here, so UserInfoBean never receives
         * null for them.
         */
        fun toUserInfoBean() = UserInfoBean(
            uid = uid,
            email = email,
            first_name = first_name.orEmpty(),
            last_name = last_name.orEmpty(),
            shopify_uid = shopify_uid.orEmpty(),
            phone_number = phone_number.orEmpty(),
            area_code = area_code.orEmpty()
        )
    }

    /**
     * The defaults are evaluated each time an instance is built without them, so the model, OS
     * release and stored push token are read at that moment; the push token is empty until one has
     * been stored under that key.
     */
    data class DeviceInfoReq(
        val platform: String = "Android",
        val device_model: String = android.os.Build.MODEL.orEmpty(),
        val os_version: String = android.os.Build.VERSION.RELEASE.orEmpty(),
        /** The push token that MainActivityViewModel keeps, so that the backend can send to this device. */
        val push_token: String = com.tencent.mmkv.MMKV.defaultMMKV().getString("fcm_push_token", "").orEmpty()
    )

    data class DeviceInfoResp(
        val token: String = "",
        val uid: Long = 0,
        val is_login: Boolean = false,
        val first_order_created_at: Long = 0
    )

    data class UserSiteReq(val locales: List<String>)

    // ---- profile and body size ----

    data class UserProfileReq(
        val birthday: String? = null,
        val body_metrics: BodyParamReq? = null,
        val favorite: List<String>? = null,
        val first_name: String? = null,
        val last_name: String? = null,
        val often_wear_size: String? = null
    )

    /**
     * Only birthday is a var, so it can be changed on an instance that has already been received.
     */
    data class UserProfileResp(
        var birthday: String? = null,
        val body_metrics: BodyParamResp? = null,
        val favorite: List<String>? = null,
        val first_name: String? = null,
        val last_name: String? = null,
        val often_wear_size: String? = null,
        val last_update_birthday_at: Long? = null
    )

    data class BodyMetricsResp(val body_metrics: BodyParamResp? = null)

    /** Sizes the user can pick for one body measure. */
    @Parcelize
    data class BodySizeOption(
        var index: Int = -1,
        var cm_value: String = "",
        var ft_value: String = "",
        var inch_int_value: String = "",
        var kg_int_value: String = "",
        var lbs_value: String = ""
    ) : Parcelable {
        // copy() is shallow, but every field is a String or an Int, so the block changes only the
        // new instance. For example, copyAndSet { index = 3 } leaves the receiver's index as it
        // was.
        fun copyAndSet(block: BodySizeOption.() -> Unit): BodySizeOption = copy().apply(block)

        /** A measure is set once its chosen index and its metric value are. */
        fun isValid(key: String): Boolean =
            index >= 0 && (if (key == "weight") kg_int_value else cm_value).isNotEmpty()
    }

    @Parcelize
    data class SizeGuideImage(val url: String = "", val width: Int = 0, val height: Int = 0) : Parcelable

    @Parcelize
    data class SizeGuideVideo(
        val cover_image_url: String = "",
        val url: String = "",
        val width: Int = 0,
        val height: Int = 0
    ) : Parcelable

    /** One body measure's choices: metric and imperial values for each index. */
    @Parcelize
    data class BodySizeInfo(
        val title: String = "",
        val content: String = "",
        val images: List<SizeGuideImage>? = null,
        val list: List<BodySizeOption>? = null
    ) : Parcelable {
        /**
         * The first image with a non-empty url and positive width and height; null when none
         * qualifies or when images is null.
         */
        val validImage: SizeGuideImage?
            get() = images?.firstOrNull { it.url.isNotEmpty() && it.width > 0 && it.height > 0 }

        /**
         * Looks up the option whose own index field matches, and falls back to list position. For
         * example, with options indexed 5, 6 and 7, option(6) is the second one; option(1) matches
         * no index, so position 1 gives the option indexed 6. The result is null when list is null
         * or the position is out of range.
         */
        private fun option(index: Int) = list?.firstOrNull { it.index == index } ?: list?.getOrNull(index)

        /**
         * Each getter returns an empty string when option() finds nothing.
         */
        fun getHeightOfMetric(index: Int) = option(index)?.cm_value.orEmpty()
        fun getHeightOfImperial(index: Int) = option(index)?.ft_value.orEmpty()
        fun getWeightOfMetric(index: Int) = option(index)?.kg_int_value.orEmpty()
        fun getWeightOfImperial(index: Int) = option(index)?.lbs_value.orEmpty()
        /**
         * Girths have no metric getter of their own: their metric value is cm_value, the field
         * getHeightOfMetric returns.
         */
        fun getBwhOfImperial(index: Int) = option(index)?.inch_int_value.orEmpty()

        /** The wheel's rows for [type] (height, weight or a girth) in the unit the user chose. */
        fun getSizeListData(type: String): List<SizeValueIndex> {
            // The unit setting is read on each call, so a change of unit shows on the next call.
            val metric = com.calvivel.app.common.MmkvDef.isUseMetricUnit
            // A null list gives an empty wheel.
            return list.orEmpty().map {
                // Any type other than "weight" or "height" is treated as a girth. For example,
                // "bust" with imperial units gives inch_int_value, and with metric units gives
                // cm_value.
                val value = when (type) {
                    "weight" -> if (metric) it.kg_int_value else it.lbs_value
                    "height" -> if (metric) it.cm_value else it.ft_value
                    else -> if (metric) it.cm_value else it.inch_int_value
                }
                // Each row keeps the option's own index, not its position in the list, so a chosen
                // row maps back to its option through that index.
                SizeValueIndex(value, it.index)
            }
        }
    }

    /**
     * An index of -1 matches BodySizeOption's default index, which isValid rejects.
     */
    data class SizeValueIndex(val sizeValue: String, val index: Int = -1)

    data class EditMySizeConfig(
        val height: BodySizeInfo? = null,
        val weight: BodySizeInfo? = null,
        val shoulder: BodySizeInfo? = null,
        val bust: BodySizeInfo? = null,
        val waist: BodySizeInfo? = null,
        val hips: BodySizeInfo? = null,
        val size_guide_video: SizeGuideVideo? = null
    ) {
        /**
         * Null unless the video has a url and a positive width and height.
         */
        val validSizeGuideVideo: SizeGuideVideo?
            get() = size_guide_video?.takeIf { it.url.isNotEmpty() && it.width > 0 && it.height > 0 }
    }

    data class ProductRecommendSize(val size: String? = null, val tips: String? = null)

    // ---- subscriptions ----

    data class SmsReq(val phone_number: String = "", val country_code: String = "") {
        /**
         * The text before the first space, or "" when phone_number has no space. For example, "+1
         * 555" gives "+1".
         */
        val area_code: String get() = phone_number.substringBefore(' ', "")
    }

    /**
     * The SMS subscription. status is a var so that updateStatus can change it after a toggle.
     */
    data class Sms(
        val area_code: String = "",
        val phone_number: String = "",
        var status: Int = 0,
        val country_code: String = "",
        val encrypt_phone_number: String = ""
    ) {
        /**
         * Only status 1 counts as open; 0 and any other value count as closed.
         */
        val isOpen get() = status == 1

        /**
         * Changes this instance in place, so every holder of the same object sees the new status.
         */
        fun updateStatus(status: Int) { this.status = status }
    }

    /**
     * The email subscription, following the same status scheme as Sms: 1 means open.
     */
    data class Email(var status: Int = 0, val email: String = "", val encrypt_email: String = "") {
        val isOpen get() = status == 1

        /**
         * The subtitle is encrypt_email, never the plain email field.
         */
        fun subTitle() = encrypt_email

        fun updateStatus(status: Int) { this.status = status }
    }

    /**
     * Subscription values keyed by scene, passed as a whole in UserSubscribeReq and
     * UserSubscribeResp.
     */
    data class Push(val scenes: Map<String, Int> = emptyMap())

    /** One row of the push settings page; style is first_category or second_category. */
    data class PushInfoBean(
        val key: String? = null,
        val style: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val image_url: String? = null,
        val accented: Boolean? = null
    )

    /** The push settings rows in their groups. */
    data class PushConfigResp(val push_setting: List<List<PushInfoBean>> = emptyList())

    data class UserSubscribeReq(val sms: Int? = null, val email: Int? = null, val push: Push? = null)

    data class UserSubscribeResp(val sms: Sms? = null, val email: Email? = null, val push: Push? = null)

    /** A country of the phone-number picker. */
    data class CountryInfoBean(
        val national_flag_url: String = "",
        val country_name: String = "",
        val country_code: String = "",
        var area_code: Int = 0,
        var number_max_length: Int? = null
    ) {
        /**
         * For example, country_code "US" with area_code 1 gives "US +1".
         */
        fun formatCountryPhoneCode() = "$country_code +$area_code"
    }

    // ---- cart and wishlist ----

    data class BackendCartItem(
        val modify_time: Long = 0,
        val chosen: Boolean = false,
        val deleted: Boolean = false,
        val quantity: Int = 0,
        val sku_code: String = "",
        val variant_id: Long? = null,
        val add_time: Long = 0,
        val item_type: Int = 1,
        val extend_json: String = "",
        val price_impl: Double = 0.0,
        val deleted_type: String = "",
        val action_time: Long = 0
    )

    data class BackendCartList(val cart: List<BackendCartItem> = emptyList())

    data class BackendCartWebReq(val key: String)

    data class WishlistItem(val product_id: String = "", val price: Double = 0.0)

    data class AddWishlistReq(val products: List<WishlistItem>)

    data class WishlistReq(val product_ids: List<String>)

    data class ModifyWishlistResp(val success: List<String> = emptyList())

    /**
     * Because it extends ListResponse, the wishlist items are read from the "list" key.
     */
    class WishlistResp(list: List<WishlistItem> = emptyList()) : ListResponse<WishlistItem>(list)

    // ---- search ----

    data class BackendFilterBean(val key: String = "", val value: List<Any?> = emptyList())

    /**
     * first defaults to 20. after and sortKey default to empty strings, and filters defaults to an
     * empty list.
     */
    data class SearchResultReq(
        val query: String = "",
        val after: String = "",
        val first: Int = 20,
        val sortKey: String = "",
        val filters: List<BackendFilterBean> = emptyList(),
        /** The search-aggs request names the text and the chosen filters so. */
        val searchContent: String? = null,
        val listFilterSelected: List<BackendFilterBean>? = null
    )

    data class SearchResultResp(val product: List<String>? = null, val after: String? = null)

    data class SearchFilterResp(val filter_aggs: List<BackendFilterBean>? = null)

    /**
     * A menu tree: each entry may hold child entries of the same type in childs.
     */
    data class CategoryData(
        val title: String = "",
        val tab: String = "",
        val childs: List<CategoryData>? = null,
        // a menu entry: "title", "image_column_2", "image_full_screen" or "text"
        val style: String? = null,
        val link: String? = null,
        val image_url: String? = null,
        val margins: List<Int>? = null,
        val title_enable: Boolean? = null,
        val more_enable: Boolean? = null,
        val tag_title: String? = null,
        val tag_title_color: String? = null,
        val tag_bg_color: String? = null
    )

    // ---- product ----

    data class ProductDeliverReq(val scene: String, val page_type: String, val product_ids: List<String>)

    data class ProductDeliverBean(val sku_code: String = "", val sale_area: List<String> = emptyList())

    data class ProductMatchResp(val product_id_list: List<String>? = null)

    data class ProSkuReq(val product_id: String = "", val sku: String = "")

    data class CountryShippingInfo(
        val country: String = "",
        val free_shipping_money: String = "",
        val is_free_shipping: Boolean = false,
        val min_day: Int = 0,
        val max_day: Int = 0,
        val shipping_cost: String = "",
        val shipping_text: String = ""
    )

    data class ShippingConfigResp(val list: List<CountryShippingInfo> = emptyList())

    // ---- reviews ----

    /** One uploaded review picture or video. */
    data class CommentMedia(
        val url: String? = null,
        val type: Int = BACKEND_IMAGE_TYPE,
        val cover: String? = null
    ) : Parcelable {
        // The type constants are defined outside this class, and the default type is the image
        // one.
        val isVideo: Boolean get() = type == BACKEND_VIDEO_TYPE

        /** What a list shows: a video's cover, else the picture. */
        val imageUrl: String get() = (if (isVideo) cover else url).orEmpty()

        // Written by hand rather than with @Parcelize. The write order url, type, cover must match
        // the read order in createFromParcel, or the fields come back swapped.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeInt(type)
            parcel.writeString(cover)
        }

        // 0 means the parcel carries no file descriptors.
        override fun describeContents() = 0

        // A companion object named CREATOR becomes the static CREATOR field that Android looks up
        // to rebuild a Parcelable.
        companion object CREATOR : Parcelable.Creator<CommentMedia> {
            /**
             * Reads in the same order as writeToParcel. A null url or cover stays null.
             */
            override fun createFromParcel(parcel: Parcel) =
                CommentMedia(parcel.readString(), parcel.readInt(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<CommentMedia>(size)
        }
    }

    /**
     * Also parcelled by hand: cover first, then url, in both directions.
     */
    data class CommentVideoInfo(val cover: String, val url: String) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cover)
            parcel.writeString(url)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<CommentVideoInfo> {
            /**
             * readString() may return null, and orEmpty turns that into "" for the non-null
             * fields.
             */
            override fun createFromParcel(parcel: Parcel) =
                CommentVideoInfo(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int) = arrayOfNulls<CommentVideoInfo>(size)
        }
    }

    /** What a review and a reviewed product share: text, rating, media and the helpful marks. */
    open class CommentBase(
        val id: String = "",
        val body: String = "",
        val rating: Int = 0,
        val reviewer_name: String = "",
        val created_at: Long = 0,
        var medias: MutableList<CommentMedia> = mutableListOf(),
        val video: CommentVideoInfo? = null,
        var helpful_count: Int = 0,
        var is_helpful: Int = 0,
        val is_self: Boolean = false,
        val body_metrics: CommentBodyParamStrBean? = null,
        val body_metrics_new: BodyParamResp? = null,
        val fitting: String? = null,
        val order_number: String = "",
        val product_id: String = "",
        val selected_options: List<SelectedOption>? = null,
        val sku: String = "",
        var anonymous: Int = 0,
        val score_detail: ScoreDetail? = null
    ) {
        @Transient private var helpfulObservable: ObservableBoolean? = null
        @Transient private var helpfulCountObservable: ObservableField<String>? = null
        @Transient private var anonymousObservable: ObservableBoolean? = null

        /**
         * Only 1 means anonymous.
         */
        fun isAnonymous() = anonymous == 1

        /** The fit as an index into detail_reviews_fit_info_array, -1 when not given. */
        fun fitting(): Int = listOf("small", "true_to_size", "large").indexOf(fitting)

        fun scoreDetail(): ScoreDetail? = score_detail

        /**
         * Joins the chosen option values. For example, "Black" and "M" give "Black / M"; no
         * options give "".
         */
        fun buyOptions(): String = selected_options.orEmpty().joinToString(" / ") { it.value }

        /**
         * Gives the same text as buyOptions().
         */
        fun buySku(): String = buyOptions()

        /**
         * created_at is in seconds and is turned into milliseconds. Month names use the US locale;
         * the time zone is the device default. A new formatter is built on each call.
         */
        fun dateTime(): String =
            SimpleDateFormat("MMM dd, yyyy", Locale.US).format(Date(created_at * 1000))

        /**
         * True when the separate video field is set or any entry in medias is a video.
         */
        fun containsVideo() = video != null || medias.orEmpty().any { it.isVideo }

        /** Puts the review's video first among its media, once. */
        fun addVideoToMedias() {
            // A review without a video leaves medias unchanged.
            val v = video ?: return
            val list = medias
            // The video is inserted at position 0 only when no video entry with the same url is
            // present, so repeated calls add it once. The list is changed in place.
            if (list.none { it.isVideo && it.url == v.url }) list.add(0, CommentMedia(v.url, BACKEND_VIDEO_TYPE, v.cover))
        }

        /**
         * A negative count is clamped to 0 (for example, -1 becomes 0). Both values are then
         * pushed into the observables, which are created first if needed, so the fields and the
         * bound views stay in step.
         */
        fun initHelpfulStatus(isHelpful: Int, helpfulCount: Int) {
            is_helpful = isHelpful
            helpful_count = maxOf(helpfulCount, 0)
            isHelpfulObservable().set(isHelpful == 1)
            getHelpfulCountObservable().set(helpful_count.toString())
        }

        /**
         * Does exactly what initHelpfulStatus does.
         */
        fun updateHelpfulStatus(isHelpful: Int, helpfulCount: Int) = initHelpfulStatus(isHelpful, helpfulCount)

        /**
         * Created lazily from is_helpful. After that, setting is_helpful directly does not update
         * it; only initHelpfulStatus and updateHelpfulStatus do.
         */
        fun isHelpfulObservable(): ObservableBoolean =
            helpfulObservable ?: ObservableBoolean(is_helpful == 1).also { helpfulObservable = it }

        fun getHelpfulCountObservable(): ObservableField<String> =
            helpfulCountObservable ?: ObservableField(helpful_count.toString()).also { helpfulCountObservable = it }

        /**
         * Brings the observable in line with the anonymous field, for example after the object was
         * read from JSON.
         */
        fun initAnonymousStatus() {
            getAnonymousObservable().set(isAnonymous())
        }

        /**
         * Stores 1 or 0 and updates the bound observable at the same time.
         */
        fun updateAnonymous(yes: Boolean) {
            anonymous = if (yes) 1 else 0
            getAnonymousObservable().set(yes)
        }

        fun getAnonymousObservable(): ObservableBoolean =
            anonymousObservable ?: ObservableBoolean(isAnonymous()).also { anonymousObservable = it }

        /**
         * A non-null productId overrides the review's own product_id. A null productHandle is
         * reported as "".
         */
        fun toReportData(spu: String = "", productId: String? = null, productHandle: String? = null, isAdd: Boolean): Map<String, Any?> =
            mapOf(
                "product_spu" to spu,
                "product_id" to (productId ?: product_id),
                "product_handle" to productHandle.orEmpty(),
                "overall_rating" to rating,
                "review_content" to body,
                "is_add" to isAdd
            )
    }

    /**
     * CommentBase with nothing added; it is the concrete type of review lists and of
     * toCommentItem's result.
     */
    class CommentItem : CommentBase()

    /** A review's scores beside its star rating. */
    data class ScoreDetail(val fitting: String? = null, val stretch: String? = null, val comfort: Int = 0, val cost_effective: Int = 0) {
        /**
         * Both scores read as "" when the backend leaves them out.
         */
        fun fittingStr() = fitting.orEmpty()
        fun stretchStr() = stretch.orEmpty()
    }

    /**
     * Adds the reviewed product and order fields to a CommentBase built with all of its defaults.
     */
    class CommentedProBean(
        val product_handle: String = "",
        val product_title: String = "",
        val product_image_url: String = "",
        val order_source_id: String = "",
        val can_edit: Boolean = true
    ) : CommentBase() {
        fun canEdit() = can_edit

        /** The same review as a plain review item, with its own helpful state. */
        fun toCommentItem(): CommentItem = GsonUtils.gson.fromJson(GsonUtils.gson.toJson(this), CommentItem::class.java)
    }

    data class PendingCommentProBean(
        val order_number: String = "",
        val order_source_id: String = "",
        val sku: String = "",
        val product_id: String = "",
        val product_title: String = "",
        val product_image_url: String = "",
        val selected_options: List<SelectedOption>? = null
    ) {
        /**
         * For example, order_number "1001" gives "#1001".
         */
        fun getOrderStr() = "#$order_number"

        /**
         * Joins the option values the same way CommentBase.buyOptions does.
         */
        fun buySku(): String = selected_options.orEmpty().joinToString(" / ") { it.value }
    }

    data class ReviewFit(
        val large: Int = 0,
        val small: Int = 0,
        val true_to_size: Int = 0,
        val total: Int = 0
    ) {
        /**
         * An integer percentage, rounded down, and 0 when total is 0 or less, which avoids
         * dividing by zero. For example, 1 of 3 gives 33, so three equal shares sum to 99, not
         * 100.
         */
        private fun percent(n: Int) = if (total <= 0) 0 else n * 100 / total
        /**
         * For example, large = 1 with total = 3 gives "33% (1)".
         */
        fun largePercentWithCount() = "${percent(large)}% ($large)"
        fun smallPercentWithCount() = "${percent(small)}% ($small)"
        fun trueSizePercentWithCount() = "${percent(true_to_size)}% ($true_to_size)"
    }

    data class CommentResp(
        val items: List<CommentItem>? = null,
        val average: Double = 0.0,
        val review_fit: ReviewFit? = null,
        val total: Int = 0
    ) {
        /**
         * Another name for total.
         */
        val count: Int get() = total

        fun commentCount(): String = total.toString()

        /**
         * Both must hold: a total of 0 while items is non-empty still counts as having reviews.
         */
        fun isNoComment() = total <= 0 && items.isNullOrEmpty()
        /**
         * One decimal, with the US locale so the separator is a point. For example, 4.56 gives
         * "4.6".
         */
        fun formatAvg(): String = String.format(Locale.US, "%.1f", average)

        /** 0: no reviews, 1: ratings only, 2: ratings with the fit summary. */
        fun summaryType() = when {
            isNoComment() -> 0
            // Reviews without a usable fit summary get type 1. For example, a review_fit whose
            // total is 0 gives 1, not 2.
            review_fit == null || review_fit.total <= 0 -> 1
            else -> 2
        }
    }

    data class CommentHelpfulReq(val id: String, val flag: Int)

    data class CommentAnonymousReq(val id: String, val flag: Int)

    data class ProductCommentReq(
        val orderId: String = "",
        val order_num: String = "",
        val body: String = "",
        val picture_urls: List<String> = emptyList(),
        val rating: Int = 0,
        val select_options: String = "",
        val sku: String = "",
        val extend: JsonObject? = null,
        val show_body: Boolean = false,
        val anonymous: Boolean = false,
        val videos: CommentVideoInfo? = null,
        val reviewId: String = ""
    )

    data class ProductCommentResp(
        val product_title: String = "",
        val product_image_url: String = "",
        val sku: String = "",
        val order_source_id: String = "",
        val order_number: String = "",
        val sign: Int = 0,
        val selected_options: List<SelectedOption>? = null
    ) {
        /**
         * Only sign == 1 counts as signed.
         */
        fun is_sign() = sign == 1
    }

    /**
     * Pages are numbered from 1, with 20 entries per page by default.
     */
    data class MyCommentReq(val order_source_id: String? = null, val page: Int = 1, val per_page: Int = 20)

    data class Meta(val total: Int = 0, val current_page: Int = 1, val last_page: Int = 1)

    data class MyCommentedResp(val list: List<CommentedProBean> = emptyList(), val meta: Meta = Meta())

    data class MyPendingCommentResp(val list: List<PendingCommentProBean> = emptyList(), val meta: Meta = Meta())

    data class OrderCommentStatusReq(val ids: List<String>)

    data class OrderCommentInfo(val order_id: String = "", val products: List<OrderCommentSku> = emptyList())

    data class OrderCommentSku(val sku_code: String = "", val need_comment: Boolean = false, val had_comment: Boolean = false)

    data class ReviewModuleConfig(
        val id: Int = 0,
        val key: String = "",
        val name: String = "",
        val type: String = "",
        val value: List<ReviewModuleOption>? = null,
        val required: Int = 0
    )

    /** One choice of a review module: its label and the value sent for it. */
    data class ReviewModuleOption(val name: JsonElement? = null, val value: JsonElement? = null)

    data class AppCommentReq(val rating: Int = 0, val content: String = "")

    // ---- upload ----

    data class AwsConfig(
        val accessKeyId: String = "",
        val secretAccessKey: String = "",
        val sessionToken: String = "",
        val region: String = "",
        val bucket: String = "",
        val endpoint: String = "",
        val path: String = "",
        val expiration: Long = 0
    )

    data class AwsUrlReq(val fileName: String)

    data class AwsUrlResp(val url: String = "")

    // ---- member ----

    data class MemberBaseInfo(
        val card: String? = null,
        val birthday: Long? = null,
        val level_name: String? = null,
        val member_id: Int = 0,
        val point: Int = 0
    ) {
        // A missing card becomes "" and a missing level name becomes "--". birthday stays
        // nullable.
        fun parseToLocalMemberInfo() = MemberInfo(
            card = card.orEmpty(),
            birthday = birthday,
            level_name = level_name ?: "--",
            member_id = member_id,
            point = point
        )
    }

    data class LottieTextConfig(val key: String = "", val value: String = "")

    /** A notice's animation: the unpacked zip's images folder and fonts are found by [findJsonAndSet]. */
    data class LottieExtend(
        var link: String = "",
        var notice_id: String = "",
        var title: String = "",
        var type: Int = 0,
        val lottie_zip_url: String = "",
        val lottie_text_config: Map<String, String>? = null,
        val lottie_play_config: List<LottieConfig>? = null
    ) {
        /**
         * Both fields are filled locally by findJsonAndSet. Gson neither reads nor writes them.
         */
        @Transient var image_path: String = ""
        @Transient var fonts: Map<String, File>? = null

        /** A notice can play only with its animation zip to download. */
        val isValid: Boolean get() = lottie_zip_url.isNotEmpty()

        /** Finds the animation JSON among the unpacked [files]; remembers its folder and the fonts ending in [fontExt]. */
        fun findJsonAndSet(files: List<File>, fontExt: String): File? {
            // Fonts are keyed by file name; when two files share a name, the later one in files
            // wins. The fonts are set even when no JSON is found afterwards.
            fonts = files.filter { it.name.endsWith(fontExt) }.associateBy { it.name }
            // The first file ending in ".json" is taken. With none, the result is null and
            // image_path keeps its old value.
            val json = files.firstOrNull { it.name.endsWith(".json") } ?: return null
            // The images folder is taken to be a sibling of the JSON file. For example, a JSON at
            // anim/data.json gives anim/images.
            image_path = File(json.parentFile, "images").absolutePath
            return json
        }
    }

    /**
     * One loop by default.
     */
    data class LottieConfig(val start_frame: Int = 0, val end_frame: Int = 0, val loops: Int = 1)

    data class MemberNoticeResp(
        val id: String = "",
        val title: String = "",
        val type: Int = 0,
        val button_redirect_link: String = "",
        val extend: LottieExtend? = null
    )

    data class ReadNoticeReq(val ids: List<String>)

    data class RewardTipInfo(val content: String = "", val link: String = "")

    data class MeConfigItem(
        val key: String = "",
        val name: String = "",
        val icon: String = "",
        val style: String = "",
        val android_url: String = "",
        val pageSource: String = ""
    )

    data class MeUserCountResp(val card_info: JsonObject? = null)

    // ---- coupons and gift cards ----

    data class GiftCardItem(
        val code: String = "",
        val primary_image: String = "",
        val amount: Float = 0f,
        val rest: Float = 0f,
        val currency_code: String = ""
    ) {
        /**
         * Declared in the class body, so neither field takes part in the data class's equals,
         * hashCode, copy or toString.
         */
        var appliedGiftCard: AppliedGiftCard? = null
        var fromInput = false
        /**
         * Two decimals with the US locale. For example, 25f gives "25.00".
         */
        fun allAmount() = String.format(Locale.US, "%.2f", amount)
        fun remainAmount() = String.format(Locale.US, "%.2f", rest)
    }

    data class GiftCardReq(val avaliable: Int = 1, val page: Int = 1, val per_page: Int = 20)

    data class GiftCardListResp(val list: List<GiftCardItem> = emptyList())

    data class CouponItem(
        val coupon_code: String = "",
        val descript: String = "",
        val start_timestamp: Long = 0,
        val end_timestamp: Long = 0,
        val off: String = "",
        val title: String = "",
        val type: Int = 0,
        val limit: String = "",
        val active_tags: List<String>? = null,
        val inactive_tags: List<String>? = null
    ) {
        /** Usable now: started and not yet ended (timestamps in seconds). */
        val isValid: Boolean
            get() = (System.currentTimeMillis() / 1000).let { it >= start_timestamp && it < end_timestamp }
    }

    data class CouponListResp(val list: List<CouponItem> = emptyList())

    // ---- misc ----

    data class Problem(val subProblems: List<String> = emptyList(), val title: String = "", val remark: String = "")

    data class FeedbackReq(
        val content: String,
        val rating: String,
        val log_url: String,
        val problem: List<Problem>,
        val remarks: String = ""
    )

    data class FeedbackModule(val name: String = "", val children: List<String> = emptyList())

    data class FeedbackConfigBean(val title: String = "", val modules: List<FeedbackModule> = emptyList())

    /** One launch-screen ad: an image or a video for phones, with its own for tablets. */
    @Parcelize
    data class LaunchConfig(
        val id: Long = 0,
        val name: String = "",
        val status: Int = 0,
        val stay_time: Int = 0,
        val start_time: Long = 0,
        val end_time: Long = 0,
        val redirect_url: String = "",
        val launch_content: String = "",
        val launch_video: String = "",
        val pad_launch_content: String = "",
        val pad_launch_video: String = ""
    ) : Parcelable {
        /** The video when there is one, else the image; tablets take their own when set. */
        val mediaUrl: String
            get() {
                // A device counts as a tablet when its smallest screen width is at least 600dp.
                val pad = BloomApp.context.resources.configuration.smallestScreenWidthDp >= 600
                val video = if (pad && pad_launch_video.isNotEmpty()) pad_launch_video else launch_video
                val image = if (pad && pad_launch_content.isNotEmpty()) pad_launch_content else launch_content
                // A video wins over an image. For example, an empty launch_video with
                // launch_content "x.jpg" gives "x.jpg"; all four fields empty give "".
                return video.ifEmpty { image }
            }

        /**
         * Named after the URL's hashCode read as unsigned, so the name has no minus sign (a hash
         * of -1 gives 4294967295). mediaUrl is recomputed on each access.
         */
        val mediaCacheFile: File
            get() = File(File(BloomApp.context.cacheDir, "launch"), "launch_" + mediaUrl.hashCode().toUInt())

        fun isValidTime(): Boolean {
            val now = System.currentTimeMillis() / 1000
            // Times are in seconds. start_time is inclusive and end_time is exclusive, as in
            // CouponItem.isValid.
            return now in start_time until end_time
        }

        /** Downloads the media to [mediaCacheFile] unless it is there already. */
        suspend fun downloadCacheFile(): LaunchConfig {
            // A file already present is reused without being downloaded again.
            if (!mediaCacheFile.exists()) {
                // Creates the "launch" cache folder when it is missing.
                mediaCacheFile.parentFile?.mkdirs()
                Downloader(mediaUrl, mediaCacheFile.absolutePath).download()
            }
            // Returns the same instance so the call can be chained.
            return this
        }
    }

    data class ActivitysResp(val activitys: List<ActivityVo> = emptyList())

    data class HomeFlowAdConfigBean(
        val pos: Int = 0,
        val title: String? = null,
        val subtitle: String? = null,
        val image: String = "",
        val url: String = "",
        val button: String? = null,
        val button_color: String? = null
    )

    data class HomeFlowAdConfigResp(val config: List<HomeFlowAdConfigBean> = emptyList())
}
