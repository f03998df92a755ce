/*
 * Holds a product's announced arrival date along with its sku and spu codes. It parses that date
 * lazily into startDeliveryDate and turns it into styled pre-sale text. preSaleInfo calls
 * getArriveDateString, which reads startDeliveryDate, so the first display triggers the parse and
 * a successful result is kept in the property. The object also travels through Parcel, written and
 * read in the same field order.
 */
package com.calvivel.app.repository.vo

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import logging.Logger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 商品预售信息
 * @param spu_code 商品spu编码
 * @param sku_code 商品sku编码
 * @param arriva_date 告示到货日期
 */
data class SkuArriveInfo(val arriva_date: String, val sku_code: String, val spu_code: String) : Parcelable {

    /**
     * Reads the three strings in the order writeToParcel writes them; a null read becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""

    )

    var startDeliveryDate: Date? = null
        @SuppressLint("SimpleDateFormat")
        get() {
            // Only a successful parse is stored, while a failed parse returns null without
            // storing, so every later read retries the parse and logs again.
            if (field == null) {
                try {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    field = sdf.parse(arriva_date)
                } catch (throwable: Throwable) {
                    Logger.exceptionLogger.logError(throwable, "parse Delivery Date Failed!")
                    return null
                }
            }
            return field
        }
        private set

@SuppressLint("SimpleDateFormat")
private fun getArriveDateString(): String {
    return try {
        val date = startDeliveryDate
        if (date != null) {
            SimpleDateFormat("MMM dd, yyyy").format(date)
        } else {
            // Reached when parsing failed; if this formatting throws too, the catch below returns
            // arriva_date unchanged.
            DateFormat.getDateInstance().format(arriva_date)
        }
    } catch (throwable: Throwable) {
        Logger.exceptionLogger.logError(throwable, "-parse Delivery Date Failed!")
        arriva_date
    }
}

    fun preSaleInfo(): CharSequence {
        val arriveDate = getArriveDateString()
        val ssb = SpannableString(
            "   " + BloomApp.instance.resources.getString(R.string.product_arrive_date_tips2) + " " + arriveDate + "   "
        )
        try {
            val index = BloomApp.instance.resources.getString(R.string.product_arrive_date_tips2).length
            // the date follows the leading icon padding, the tips text and a space
            val sLen = index + 4
            val dateStart = sLen
            // Example: a tips text of 10 chars puts the date start at 14, so a 12-char date is
            // bold from 14 to 26.
            val dateEnd = dateStart + arriveDate.length
            val boldStyle = StyleSpan(Typeface.BOLD)
            // The first of the three leading spaces is replaced by the time icon.
            ssb.setSpan(
                ImageSpan(BloomApp.instance.applicationContext, R.drawable.icon_time),
                0,
                1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            ssb.setSpan(boldStyle, dateStart, dateEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The last of the three trailing spaces is replaced by the question icon.
            ssb.setSpan(
                ImageSpan(BloomApp.instance.applicationContext, R.drawable.icon_requestion),
                ssb.length - 1,
                ssb.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } catch (throwable: Throwable) {
            // If any span setup fails, the text is still returned with whatever spans were already
            // applied.
            Logger.exceptionLogger.logError(throwable, "preSaleInfo Failed!")
        }
        return ssb
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(arriva_date)
        parcel.writeString(sku_code)
        parcel.writeString(spu_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuArriveInfo> {
        override fun createFromParcel(parcel: Parcel): SkuArriveInfo {
            return SkuArriveInfo(parcel)
        }

        override fun newArray(size: Int): Array<SkuArriveInfo?> {
            return arrayOfNulls(size)
        }
    }
}
