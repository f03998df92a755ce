/*
 * Holds a min and max price as a Parcelable; writeToParcel writes min then max, and
 * createFromParcel must read them in that same order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class FilterPriceRange(val min_price:Int,val max_price:Int):Parcelable{


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(min_price)
        out.writeInt(max_price)
    }

    override fun describeContents(): Int {
       return 0
    }

    class Creator: Parcelable.Creator<FilterPriceRange>{
        /**
         * FilterConfigItem's Creator also calls this to read a nested range from its own parcel.
         */
        override fun createFromParcel(parcel: Parcel): FilterPriceRange {
            val min_price = parcel.readInt()
            val max_price = parcel.readInt()
            return FilterPriceRange(min_price,max_price)
        }

        override fun newArray(size: Int): Array<FilterPriceRange?> {
           return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField public final val CREATOR: Parcelable.Creator<FilterPriceRange> = Creator()
    }
}
