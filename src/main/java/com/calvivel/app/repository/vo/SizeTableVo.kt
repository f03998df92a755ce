/*
 * Turns a size table of named columns into rows for body and product sizes, in inches and in
 * centimetres, and carries the result across Android Parcels. create runs parseSize on each of the
 * four column groups. bodySize and productSize pick one unit list from the stored metric setting,
 * and parseToSizeInfo matches a selected option against both lists and merges the two matching
 * rows. writeToParcel and CREATOR must keep the same list order.
 */
package com.calvivel.app.repository.vo

import android.os.Parcel
import android.os.Parcelable
import com.calvivel.app.common.MmkvDef

data class SizeTableVo(
    val bodySizeIn: List<SizeInfo>,
    val bodySizeCm: List<SizeInfo>,
    val productSizeIn: List<SizeInfo>,
    val productSizeCm: List<SizeInfo>,

    ) : Parcelable {
    companion object {
        /**
         * Null or empty input gives an empty list. Otherwise the label column sets the row count,
         * and a cell missing from a shorter column becomes "". For example, labels ["S","M"] with
         * us ["4"] give an M row whose us is "".
         */
        private fun parseSize(sizeMapList: List<SizeMap>?): List<SizeInfo> {
            if (sizeMapList.isNullOrEmpty()) {
                return arrayListOf()
            }

            // If a key appears twice, the later entry replaces the earlier one.
            val map = HashMap<String, List<String>>().apply {
                sizeMapList.forEach { e ->
                    put(e.key, e.values)
                }
            }
            // "currency" takes precedence over "size" as the label column
            val size = map["currency"] ?: map["size"] ?: arrayListOf()

            val sizeUs = map["us"]
            val sizeUk = map["uk"]
            val sizeEu = map["eu"]
            val sizeChest = map["bust"]
            val sizeWaist = map["waist"]
            val sizeHip = map["hip"]
            val sizeLeg = map["length"]
            val sizeShoulder = map["shoulder"]
            val sizeSleeveLength = map["sleeve_length"]
            return size.mapIndexed { index, size ->
                SizeInfo(
                    size = size,
                    us = sizeUs?.getOrNull(index) ?: "",
                    uk = sizeUk?.getOrNull(index) ?: "",
                    eu = sizeEu?.getOrNull(index) ?: "",
                    bust = sizeChest?.getOrNull(index) ?: "",
                    waist = sizeWaist?.getOrNull(index) ?: "",
                    hip = sizeHip?.getOrNull(index) ?: "",
                    shoulder = sizeShoulder?.getOrNull(index) ?: "",
                    length = sizeLeg?.getOrNull(index) ?: "",
                    sleeve_length = sizeSleeveLength?.getOrNull(index) ?: "",
                )
            }
        }

        /**
         * body_size may be null, which gives empty body lists, but product_size is read directly.
         */
        fun create(sizeTable: ClothesSizeTable): SizeTableVo {
            return SizeTableVo(
                bodySizeIn = parseSize(sizeTable.body_size?.`in`),
                bodySizeCm = parseSize(sizeTable.body_size?.cm),
                productSizeIn = parseSize(sizeTable.product_size.`in`),
                productSizeCm = parseSize(sizeTable.product_size.cm),
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SizeTableVo> = object : Parcelable.Creator<SizeTableVo> {
            override fun createFromParcel(parcel: Parcel): SizeTableVo {
                // Each list is read as a count followed by that many SizeInfo records, in the
                // order writeToParcel wrote them: body in, body cm, product in, product cm.
                return SizeTableVo(
                    List(parcel.readInt()) {
                        SizeInfo.CREATOR.createFromParcel(parcel)
                    },
                    List(parcel.readInt()) {
                        SizeInfo.CREATOR.createFromParcel(parcel)
                    },
                    List(parcel.readInt()) {
                        SizeInfo.CREATOR.createFromParcel(parcel)
                    },
                    List(parcel.readInt()) {
                        SizeInfo.CREATOR.createFromParcel(parcel)
                    },
                )
            }

            override fun newArray(size: Int): Array<SizeTableVo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Searches only the unit lists chosen by the current metric setting. A row matches when the
     * option value contains both its size and its us text, so a row with an empty us matches on
     * size alone.
     */
    fun parseToSizeInfo(size: SelectedOption): SizeInfo? {
        val body = bodySize()
        val productSize = productSize()
        var productIndex = productSize.indexOfFirst {
            size.value.contains(it.size) && size.value.contains(it.us)
        }
        var bodyIndex = body.indexOfFirst {
            size.value.contains(it.size) && size.value.contains(it.us)
        }
        // When no row matches, indexOfFirst returns -1, and getOrNull turns that into null instead
        // of throwing.
        val bodyItem = body.getOrNull(bodyIndex)
        val productItem = productSize.getOrNull(productIndex)
        if (bodyItem != null || productItem != null) {
            // Size, region and body measurements come from the body row, while shoulder and length
            // come from the product row. The empty flags record which side had no match.
            return SizeInfo(
                size = bodyItem?.size ?: "",
                us = bodyItem?.us ?: "",
                uk = bodyItem?.uk ?: "",
                eu = bodyItem?.eu ?: "",

                bust = bodyItem?.bust ?: "",
                waist = bodyItem?.waist ?: "",
                hip = bodyItem?.hip ?: "",

                shoulder = productItem?.shoulder ?: "",
                length = productItem?.length ?: "",

                emptyBodySize = bodyItem == null,
                emptyProductSize = productItem == null,
            )
        }
        // Neither list had a matching row.
        return null
    }

    fun allDataIsEmpty(): Boolean {
        return bodySizeIn.isEmpty() && bodySizeCm.isEmpty() && productSizeIn.isEmpty() && productSizeCm.isEmpty()
    }

    /**
     * Writes each list's size before its items so that CREATOR knows how many records to read
     * back. Changing this order breaks unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bodySizeIn.size)
        bodySizeIn.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(bodySizeCm.size)
        bodySizeCm.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(productSizeIn.size)
        productSizeIn.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(productSizeCm.size)
        productSizeCm.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun productSize(): List<SizeInfo> {
        // The setting is read on every call, so the returned list can change if the unit
        // preference changes between calls.
        return if (MmkvDef.instance.isUseMetricUnit) {
            productSizeCm
        } else {
            productSizeIn
        }
    }

    fun bodySize(): List<SizeInfo> {
        return if (MmkvDef.instance.isUseMetricUnit) {
            bodySizeCm
        } else {
            bodySizeIn
        }
    }
}
