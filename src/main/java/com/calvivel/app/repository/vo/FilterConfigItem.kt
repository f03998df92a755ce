/*
 * Carries one filter's settings as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and Creator.createFromParcel reads them back in that same order, so any added or moved field
 * must change in both. Booleans travel as 1 or 0 ints. The tags travel as a count followed by
 * their strings, and the optional price range as a 0/1 marker followed by the nested range.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class FilterConfigItem(
    val app_enabled: Boolean,
    val collapsed: Boolean,
    val key: String,
    val mobile_enabled: Boolean,
    val pined: Boolean,
    val style: String,
    val tag_list: Set<String>,
    val title: String,
    val multiple_options:Boolean = true,
    val price_range:FilterPriceRange? = null
):Parcelable{


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if(app_enabled) 1 else 0)
        out.writeInt(if(collapsed) 1 else 0)
        out.writeString(key)
        out.writeInt(if(mobile_enabled) 1 else 0)
        out.writeInt(if(pined) 1 else 0)
        out.writeString(style)
        // With tags {"a","b"} this writes 2, "a", "b", and then the title.
        out.writeInt(tag_list.size)
        tag_list.forEach {
            out.writeString(it)
        }
        out.writeString(title)
        out.writeInt(if(multiple_options) 1 else 0)
        // Marker 0 means nothing follows; 1 means FilterPriceRange's two ints follow.
        if(price_range == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            price_range.writeToParcel(out,flags)
        }
    }

    
    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<FilterConfigItem>{
        override fun createFromParcel(parcel: Parcel): FilterConfigItem {
            val app_enabled = parcel.readInt() != 0
            val collapsed  = parcel.readInt() != 0
            // A null string becomes "" so the non-null field still gets a value.
            val key = parcel.readString() ?: ""
            val mobile_enabled = parcel.readInt() != 0
            val pined  = parcel.readInt() != 0
            val style = parcel.readString() ?: ""
            val tagSize = parcel.readInt()
            // The string read right after the tags is the title
            lateinit var title: String
            // Reads tagSize + 1 strings: those below index tagSize go into the set and the last
            // one is the title, so tagSize 0 reads only the title; insertion order is kept.
            val tag = mutableSetOf<String>().apply {
                repeat(tagSize+1){idx->
                    val read = parcel.readString() ?: ""
                    if(idx<tagSize){
                        add(read)
                    }else{
                        title = read
                        return@apply
                    }
                }
            }
            val multiple_options = parcel.readInt() != 0
            val price_range = if(parcel.readInt() == 0){
                null
            }else{
                FilterPriceRange.CREATOR.createFromParcel(parcel)
            }


            return FilterConfigItem(app_enabled,collapsed,key,mobile_enabled,pined,style,tag,title,multiple_options,price_range)
        }

        override fun newArray(size: Int): Array<FilterConfigItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField public final val CREATOR: Parcelable.Creator<FilterConfigItem> = Creator()
        const val STYLE_PRICE_RANGE = "PriceRange"
        const val STYLE_COLOR_OPTION = "ColorOption"
        const val STYLE_TEXT_OPTION = "TextOption"
        const val STYLE_OUT_OF_STOCK = "OutOfStock"
    }

}
