/*
 * Holds a member's card, optional birthday, level name, id and point balance, and flattens them
 * into an Android Parcel; writeToParcel and createFromParcel must handle the same fields in the
 * same order.
 */
package com.calvivel.app.ui.me

import android.os.Parcel
import android.os.Parcelable

data class MemberInfo(
    val card: String = "",
    val birthday: Long? = null,
    val level_name: String = "--",
    val member_id: Int = 0,
    val point: Int = 0
) : Parcelable {

    fun pointsText(): String {
        return "$point"
    }

    override fun toString(): String {
        return "UserMemberInfo(card=$card, birthday=$birthday, level_name=$level_name, member_id=$member_id, point=$point)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(card)
        // The 0 or 1 flag tells the reader whether a long follows, since a Parcel cannot hold a
        // null long directly.
        if (birthday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(birthday)
        }
        out.writeString(level_name)
        out.writeInt(member_id)
        out.writeInt(point)
    }

    class UserMemberInfoCreator : Parcelable.Creator<MemberInfo> {
        override fun createFromParcel(parcel: Parcel): MemberInfo {
            // Reads back in exactly the order written; the birthday flag decides whether a long is
            // consumed.
            return MemberInfo(
                card = parcel.readString()!!,
                birthday = if(parcel.readInt() == 0) null else parcel.readLong(),
                level_name = parcel.readString()!!,
                member_id = parcel.readInt(),
                point = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MemberInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberInfo> = UserMemberInfoCreator()
    }
}
