/*
 * Carries one product's data as strings, passes it between Android components as a Parcelable, and
 * converts it to a Product for display. writeToParcel writes the ten fields in declaration order,
 * and CREATOR reads them back in that same order, so the two lists must change together.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class MatchProBean(
    val color: String,
    val comparePrice: String?,
    val currencyCode: String,
    val handle: String,
    val icon: String?,
    val price: String?,
    val product_id: String,
    val product_type: String,
    val title: String,
    val spu_code: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatchProBean> {
            override fun createFromParcel(parcel: Parcel): MatchProBean {
                // Arguments follow constructor order; a null read for a non-null field hits !! and
                // throws NullPointerException.
                return MatchProBean(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MatchProBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 由于接口部分字段为空, 故部分地方做了转化字段
     */
    fun toProduct(): Product {
        val product_id = product_id
        val handle = handle
        val title = title
        val product_type = product_type
        // Min and max both take the one price, so the range is a single point; a null price
        // becomes "" with the same currency code.
        val priceRange = PriceRange(
            PriceVo(price ?: "", currencyCode),
            PriceVo(price ?: "", currencyCode)
        )
        val comparePriceRange = PriceRange(
            PriceVo(comparePrice ?: "", currencyCode),
            PriceVo(comparePrice ?: "", currencyCode)
        )

        return Product(
            compareAtPriceRange = comparePriceRange,
            priceRange = priceRange,
            id = product_id,
            handle = handle,
            productType = product_type,
            title = title
        ).also {
            // Image size is fixed at 750 by 1000 whatever the icon; a null icon gives an empty
            // url, and a null spu_code gives an empty onlyReportSpu.
            it.featureImage = ImageVo(height = 1000, url = icon ?: "", width = 750)
            it.onlyReportSpu = spu_code ?: ""
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match createFromParcel exactly; flags is not used.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(color)
        out.writeString(comparePrice)
        out.writeString(currencyCode)
        out.writeString(handle)
        out.writeString(icon)
        out.writeString(price)
        out.writeString(product_id)
        out.writeString(product_type)
        out.writeString(title)
        out.writeString(spu_code)
    }
}
