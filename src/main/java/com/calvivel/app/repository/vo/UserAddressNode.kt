/*
 * Holds one postal address with contact details, passes it between Android components as a
 * Parcelable, formats it as display text and copies it into an AddressNode. writeToParcel and
 * CREATOR.createFromParcel must handle the twelve strings and the isDefault flag in the same
 * order, because a Parcel is read back by position.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.calvivel.app.common.util.nonEmptyOrEmpty

/**
 * Every property is nullable and defaults to an empty string or false. The data class equality and
 * copy cover all thirteen constructor properties, and id is the only one that cannot be
 * reassigned.
 */
data class UserAddressNode(var address1: String? = "",
                           var address2: String? = "",
                           var city: String? = "",
                           var company: String? = "",
                           var country: String? = "",
                           var firstName: String? = "",
                           var lastName: String? = "",
                           var phone: String? = "",
                           var province: String? = "",
                           var provinceCode: String? = "",
                           var zip: String? = "",
                           val id: String? = "",
                           var isDefault: Boolean? = false)
    : Parcelable {

    /**
     * Writes the fields in constructor order. The readString calls in createFromParcel depend on
     * this exact sequence, so adding or reordering a field means changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(city)
        parcel.writeString(company)
        parcel.writeString(country)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phone)
        parcel.writeString(province)
        parcel.writeString(provinceCode)
        parcel.writeString(zip)
        parcel.writeString(id)
        // Presence flag first, then the value when present
        val isDefault = this.isDefault
        // A null flag is written as the single int 0, true as 1 then 1, and false as 1 then 0.
        if (isDefault == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefault) 1 else 0)
        }
    }

    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds four or five lines, adding company, address2 and provinceCode only when they are
     * non-empty. For example, names A and B, phone 1, address1 X, empty company and address2, city
     * C, provinceCode P, country N and zip Z give "A B    1\nX\nC, P\nN Z".
     */
    fun getAddressInfo(): String {
        val sb = StringBuilder()
        //Name & Phone
        sb.append(firstName).append(" ").append(lastName).append("    ").append(phone)

        if (!TextUtils.isEmpty(company))
            sb.append("    ").append(company)
        //Address:
        sb.append("\n").append(address1).append("\n")

        //Apt, Suite, etc.
        if (!TextUtils.isEmpty(address2))
            sb.append(address2).append("\n")

        //City, Province
        sb.append(city)

        if (!TextUtils.isEmpty(provinceCode)) {
            sb.append(", ").append(provinceCode)
        }

        //Country, ZIP code:
        sb.append("\n").append(country).append(" ").append(zip)

        return sb.toString()
    }

    companion object {
        /**
         * Exposes CREATOR as a static field on the class, which is where the Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddressNode> = object : Parcelable.Creator<UserAddressNode> {
            // Reads the values back in the order writeToParcel wrote them. The last argument
            // consumes one int when the flag was null, or two ints when it was present.
            override fun createFromParcel(parcel: Parcel): UserAddressNode {
                return UserAddressNode(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<UserAddressNode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Copies ten string fields into a new AddressNode, passing each through nonEmptyOrEmpty.
     * provinceCode, id and isDefault are left out.
     */
    fun toAddressNode(): AddressNode {
        val addressNode = AddressNode()
        addressNode.address1 = this.address1.nonEmptyOrEmpty()
        addressNode.address1 = this.address1.nonEmptyOrEmpty()
        addressNode.address2 = this.address2.nonEmptyOrEmpty()
        addressNode.city = this.city.nonEmptyOrEmpty()
        addressNode.company = this.company.nonEmptyOrEmpty()
        addressNode.country = this.country.nonEmptyOrEmpty()
        addressNode.firstName = this.firstName.nonEmptyOrEmpty()
        addressNode.lastName = this.lastName.nonEmptyOrEmpty()
        addressNode.phone = this.phone.nonEmptyOrEmpty()
        addressNode.province = this.province.nonEmptyOrEmpty()
        addressNode.zip = this.zip.nonEmptyOrEmpty()

        return addressNode
    }
}
