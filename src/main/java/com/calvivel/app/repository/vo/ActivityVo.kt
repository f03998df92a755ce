/*
 * Carries one activity entry with its display colors, coupons and timing, and passes it between
 * Android components through hand-written Parcelable code. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. endTime picks the
 * earlier of two second-level deadlines and multiplies it by 1000: activity 1000 and coupon 900
 * gives 900000. A null activity_end_time gives 0 whatever the coupon time is. isValidActivity
 * needs a picture for style 0 or coupons for style 1, so a null style never passes.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.calvivel.app.common.util.parseColorOrDefault

data class ActivityVo(
    val activity_id: Int,
    val button_color: String?,
    val button_name: String,
    val button_text_color: String?,
    val activity_end_time: Long?,
    val coupon: List<CouponVo>?,
    val descript: String?,
    val picture: String?,
    val redirect_url: String?,
    val title: String?,
    val end_time_text_color: String?,

    val extend: ActivityExtend? = null,
    val used: Int,
    // 1：展示券列表样式 0：展示图片样式
    private val is_coupon_list: Int?,
    val coupon_first_end_time: Long?
) : Parcelable {
    /**
     * The three color accessors pass black, white and black as the default to parseColorOrDefault.
     */
    fun buttonBgColor() = button_color.parseColorOrDefault(Color.BLACK)

    fun buttonTextColor() = button_text_color.parseColorOrDefault(Color.WHITE)

    fun countDownTextColor() = end_time_text_color.parseColorOrDefault(Color.BLACK)

    /**
     * 字段为秒级，返回毫秒
     */
    fun endTime() =
        ((activity_end_time ?: 0L).coerceAtMost(coupon_first_end_time ?: Long.MAX_VALUE)) * 1000L

    /**
     * Explicit getter, because the property itself is private. The values 0 and 1 match the
     * companion constants.
     */
    fun is_coupon_list(): Int? {
        return is_coupon_list
    }

    /**
     * 图片样式需有图片，券列表样式需有优惠券
     */
    fun isValidActivity() = (!picture.isNullOrEmpty() && is_coupon_list == ACTIVITY_IMAGE_STYLE) ||
            (!coupon.isNullOrEmpty() && is_coupon_list == ACTIVITY_COUPON_LIST_STYLE)

    companion object {
        const val ACTIVITY_IMAGE_STYLE = 0//活动图片样式
        const val ACTIVITY_COUPON_LIST_STYLE = 1//优惠券列表样式

        // @JvmField exposes CREATOR as a static field, which the Android framework looks up by
        // name when unparcelling.
        @JvmField
        @Suppress("ACCIDENTAL_OVERRIDE")
        val CREATOR = object : Parcelable.Creator<ActivityVo> {
            override fun createFromParcel(parcel: Parcel): ActivityVo {
                // Reads follow the exact write order of writeToParcel, so reordering either side
                // misaligns every later field. The !! relies on button_name having been written
                // non-null.
                return ActivityVo(
                    activity_id = parcel.readInt(),
                    button_color = parcel.readString(),
                    button_name = parcel.readString()!!,
                    button_text_color = parcel.readString(),
                    activity_end_time = if (parcel.readInt() == 0) null else parcel.readLong(),
                    coupon = if (parcel.readInt() == 0) null else {
                        // The size comes after the presence flag. Each coupon is then read in
                        // sequence by CouponVo.CREATOR, mirroring the write loop.
                        val size = parcel.readInt()
                        val list = ArrayList<CouponVo>(size)
                        repeat(size) {
                            list.add(CouponVo.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    descript = parcel.readString(),
                    picture = parcel.readString(),
                    redirect_url = parcel.readString(),
                    title = parcel.readString(),
                    end_time_text_color = parcel.readString(),
                    extend = if (parcel.readInt() == 0) null else ActivityExtend.CREATOR.createFromParcel(
                        parcel
                    ),
                    used = parcel.readInt(),
                    is_coupon_list = if (parcel.readInt() == 0) null else parcel.readInt(),
                    coupon_first_end_time = if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ActivityVo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(activity_id)
        out.writeString(button_color)
        out.writeString(button_name)
        out.writeString(button_text_color)
        // An int flag, 0 for null and 1 for present, precedes each nullable Long, Int or object
        // field. Strings need no flag, since writeString and readString carry null themselves.
        if (activity_end_time == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(activity_end_time)
        }
        if (coupon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(coupon.size)
            for (vo in coupon) {
                // Coupons are written inline rather than through writeParcelable, so no class name
                // precedes them and the reader must call CouponVo.CREATOR directly.
                vo.writeToParcel(out, flags)
            }
        }
        out.writeString(descript)
        out.writeString(picture)
        out.writeString(redirect_url)
        out.writeString(title)
        out.writeString(end_time_text_color)
        if (extend == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extend.writeToParcel(out, flags)
        }
        // used is non-null and goes out without a presence flag.
        out.writeInt(used)
        if (is_coupon_list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(is_coupon_list)
        }
        if (coupon_first_end_time == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(coupon_first_end_time)
        }
    }

    /**
     * Null title and redirect_url become empty strings, since the map's values are typed as
     * non-null Any.
     */
    fun toReportData(): Map<String, Any> {
        return mapOf<String, Any> (
            "activity_id" to activity_id,
            "activity_title" to (title ?: ""),
            "target_url" to (redirect_url ?: "")
        )
    }
}
