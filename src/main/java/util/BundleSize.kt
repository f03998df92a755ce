package util

import android.os.Bundle
import android.os.Parcel

/** The size of this bundle once written to a parcel, as the system keeps it for saved state. */
fun Bundle.sizeInBytes(): Int {
    val parcel = Parcel.obtain()
    return try {
        parcel.writeBundle(this)
        parcel.dataSize()
    } finally {
        parcel.recycle()
    }
}
