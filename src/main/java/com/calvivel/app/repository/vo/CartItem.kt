/*
 * Parcelable cart row; both timestamps default to the time the object is built.
 */
package com.calvivel.app.repository.vo

import android.os.Parcelable
import com.calvivel.app.repository.riseai.GiftInfoResp
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartItem(
        val id: Int = 0,
        val productVarId: String,
        var quantity: Int,
        var status: Int = 0,
        var isSelected: Boolean = true,  //是否选中支付
        var checkoutId: String = "",
        var modifyTimeStamp: Long = System.currentTimeMillis(),
        var email: String,
        var synced: Boolean = false,
        var deleted: Boolean = false,
        var addTimeStamp: Long = System.currentTimeMillis(),
        var giftInfo: GiftInfoResp? = null,
        var deletedType: String = UNKNOWN,
        var site_code: String = "SPUS"
) : Parcelable {

    /**
     * The string constants are values for deletedType, recording how an item was removed, with
     * UNKNOWN as the default.
     */
    companion object {
        //未知
        const val UNKNOWN = "unknown"
        //收藏
        const val MOVE_TO_WISHLIST = "delete_move_to_wishlist"
        //修改Sku
        const val MODIFY_SKU = "delete_modify_sku"
        //购买
        const val PURCHASE = "delete_purchase"
        //编辑点击全部删除
        const val EDIT_DELETE_ALL = "delete_edit_remove_button"
        //点击delete按钮
        const val CLICK_BTN_DELETE = "delete_button"
        //长按删除
        const val LONG_CLICK_DELETE = "delete_long_tap"
        //删除失效模块
        const val REMOVE_INVALID_MODULE = "delete_remove_unavailable"
        //状态（有效，下单中，已经完成）
        const val STATUS_VALID = 0
        const val STATUS_ORDERING = 1
        /**
         * Status values are not consecutive (0, 1, 10).
         */
        const val STATUS_DONE = 10
    }

    /**
     * A soft-deleted row counts as zero, so quantity 3 with deleted true gives 0.
     */
    fun fixedQuantity() = if (deleted) 0 else quantity

}
