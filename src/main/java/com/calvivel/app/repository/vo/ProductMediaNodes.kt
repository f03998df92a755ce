/*
 * Parcels a list of media items as a count followed by each item. Every item is written in place
 * by ProductMediaVo's own writeToParcel and read back through ProductMediaVo.CREATOR.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable

data class ProductMediaNodes(
  var nodes: MutableList<ProductMediaVo>
) : Parcelable {

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.run{
      // The reader needs the count first to know how many items follow.
      writeInt(nodes.size)
      for(v in nodes) {
        // No class name is written here, so the reader must build every item as a ProductMediaVo.
        v.writeToParcel(this, flags)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProductMediaNodes> = Creator()
  }

  class Creator : Parcelable.Creator<ProductMediaNodes> {
    override fun createFromParcel(parcel: Parcel): ProductMediaNodes {
      return parcel.run {
        val size = readInt()
        ProductMediaNodes(
          MutableList(size) { _ ->
            ProductMediaVo.CREATOR.createFromParcel(this)
          }
        )
      }
    }

    override fun newArray(size: Int): Array<ProductMediaNodes?> {
      return arrayOfNulls(size)
    }
  }
}
