/*
 * Carries per-country lists of strings, mapped by Gson from JSON whose keys are the country names,
 * and lets the data travel between Android components as a Parcelable. Seven countries hold a list
 * of string lists, while France, Germany and Netherlands hold a flat string list. getCountryList
 * returns only the nested kind. writeToParcel and CREATOR.createFromParcel must handle the ten
 * fields in the same order and the same shape, or the fields that follow are read from the wrong
 * place.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson matches the JSON keys to the property names, except the two keys that contain a space,
 * which are mapped through SerializedName.
 */
data class CountryBean(
        val Australia: List<List<String>>,
        val Canada: List<List<String>>,
        val France: List<String>,
        val Germany: List<String>,
        val Ireland: List<List<String>>,
        val Italy: List<List<String>>,
        val Netherlands: List<String>,
        val Spain: List<List<String>>,
        @SerializedName("United Kingdom") val UnitedKingdom: List<List<String>>,
        @SerializedName("United States") val UnitedStates: List<List<String>>
) : Parcelable {
    /**
     * The match is exact and case-sensitive, so "united states" returns null. France, Germany and
     * Netherlands also return null, because their flat lists do not fit the nested return type.
     */
    fun getCountryList(curCountryName: String): List<List<String>>? {
        return when (curCountryName) {
            "United States" -> UnitedStates
            "United Kingdom" -> UnitedKingdom
            "Australia" -> Australia
            "Ireland" -> Ireland
            "Italy" -> Italy
            "Spain" -> Spain
            "Canada" -> Canada
            else -> null
        }

    }

    companion object CREATOR : Parcelable.Creator<CountryBean> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. Each nested field
         * starts with an int count followed by that many string lists. For example, an Australia
         * with two inner lists reads 2 and then two lists.
         */
        override fun createFromParcel(parcel: Parcel): CountryBean {
            val _size_Australia = parcel.readInt()
            val Australia = ArrayList<List<String>>(_size_Australia)
            for (i in 0 until _size_Australia) {
                Australia.add(parcel.createStringArrayList()!!)
            }
            val _size_Canada = parcel.readInt()
            val Canada = ArrayList<List<String>>(_size_Canada)
            for (i in 0 until _size_Canada) {
                Canada.add(parcel.createStringArrayList()!!)
            }
            // Flat fields have no count before them, because writeStringList stores its own
            // length.
            val France = parcel.createStringArrayList()!!
            val Germany = parcel.createStringArrayList()!!
            val _size_Ireland = parcel.readInt()
            val Ireland = ArrayList<List<String>>(_size_Ireland)
            for (i in 0 until _size_Ireland) {
                Ireland.add(parcel.createStringArrayList()!!)
            }
            val _size_Italy = parcel.readInt()
            val Italy = ArrayList<List<String>>(_size_Italy)
            for (i in 0 until _size_Italy) {
                Italy.add(parcel.createStringArrayList()!!)
            }
            val Netherlands = parcel.createStringArrayList()!!
            val _size_Spain = parcel.readInt()
            val Spain = ArrayList<List<String>>(_size_Spain)
            for (i in 0 until _size_Spain) {
                Spain.add(parcel.createStringArrayList()!!)
            }
            val _size_UnitedKingdom = parcel.readInt()
            val UnitedKingdom = ArrayList<List<String>>(_size_UnitedKingdom)
            for (i in 0 until _size_UnitedKingdom) {
                UnitedKingdom.add(parcel.createStringArrayList()!!)
            }
            val _size_UnitedStates = parcel.readInt()
            val UnitedStates = ArrayList<List<String>>(_size_UnitedStates)
            for (i in 0 until _size_UnitedStates) {
                UnitedStates.add(parcel.createStringArrayList()!!)
            }
            return CountryBean(
                    Australia,
                    Canada,
                    France,
                    Germany,
                    Ireland,
                    Italy,
                    Netherlands,
                    Spain,
                    UnitedKingdom,
                    UnitedStates
            )
        }

        override fun newArray(size: Int): Array<CountryBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nested field is written as its size followed by each inner list. If a field is added or
     * reordered here, createFromParcel must change to match.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(Australia.size)
        Australia.forEach {
            out.writeStringList(it)
        }
        out.writeInt(Canada.size)
        Canada.forEach {
            out.writeStringList(it)
        }
        out.writeStringList(France)
        out.writeStringList(Germany)
        out.writeInt(Ireland.size)
        Ireland.forEach {
            out.writeStringList(it)
        }
        out.writeInt(Italy.size)
        Italy.forEach {
            out.writeStringList(it)
        }
        out.writeStringList(Netherlands)
        out.writeInt(Spain.size)
        Spain.forEach {
            out.writeStringList(it)
        }
        out.writeInt(UnitedKingdom.size)
        UnitedKingdom.forEach {
            out.writeStringList(it)
        }
        out.writeInt(UnitedStates.size)
        UnitedStates.forEach {
            out.writeStringList(it)
        }
    }
}
