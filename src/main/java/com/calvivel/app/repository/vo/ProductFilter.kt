/*
 * A product search filter that Android can pass between components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and Creator.createFromParcel reads them back in that same
 * order. If a field is added or moved, both methods must change together.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class ProductFilter(
    var available: Boolean? = null,
    var price: PriceFilter? = null,
    val variantOption: ProductOptionFilter? = null,
    val productType: String? = null,
    val tag: String? = null,
    val productMetafield: MetafieldFilter? = null,
    val variantMetafield: MetafieldFilter? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // Nullable boolean: a presence flag, then the value
            val available = available
            // A null value writes only the flag 0, while false writes 1 and then 0.
            if (available == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (available) 1 else 0)
            }
            // Nested filters are written with their class names, which is why the reader passes a
            // class loader to readParcelable.
            writeParcelable(price, flags)
            writeParcelable(variantOption, flags)
            writeString(productType)
            writeString(tag)
            writeParcelable(productMetafield, flags)
            writeParcelable(variantMetafield, flags)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductFilter> = Creator()
    }

    class Creator : Parcelable.Creator<ProductFilter> {
        override fun createFromParcel(parcel: Parcel): ProductFilter {
            return parcel.run {
                // These arguments are positional and must follow the write order exactly.
                ProductFilter(
                    when (readInt()) {
                        // A flag of 0 returns null without reading a second int, just as the
                        // writer wrote none.
                        0 -> null
                        else -> readInt() != 0
                    },
                    readParcelable(ProductFilter::class.java.classLoader),
                    readParcelable(ProductFilter::class.java.classLoader),
                    readString(),
                    readString(),
                    readParcelable(ProductFilter::class.java.classLoader),
                    readParcelable(ProductFilter::class.java.classLoader)
                )
            }
        }

        override fun newArray(size: Int): Array<ProductFilter?> {
            return arrayOfNulls(size)
        }
    }
}
