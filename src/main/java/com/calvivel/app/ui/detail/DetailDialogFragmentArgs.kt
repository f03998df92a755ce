/*
 * Reads the detail dialog's arguments from a navigation Bundle into one immutable value.
 * fromBundle checks each key in turn. An absent string key becomes an empty string and an absent
 * cart item becomes null, but a key that is present and holds a null string is rejected. The
 * object is built only after every key has been read, so a failure never leaves a partly filled
 * result.
 */
package com.calvivel.app.ui.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calvivel.app.repository.vo.CartItem
import java.io.Serializable

/**
 * All six strings are non-null after fromBundle; cartItem is the only field that may be null.
 */
data class DetailDialogFragmentArgs(
    val fromPage: String,
    val fromModule: String,
    val priorityShowSkc: String,
    val skuDeliverAreas: String,
    val productId: String,
    val productHandleId: String,
    val cartItem: CartItem?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailDialogFragmentArgs {
            // This is set before any read so that the Bundle unparcels CartItem with this app's
            // class loader. Without it, a Bundle restored from a parcel can fail with
            // ClassNotFoundException on the cart item.
            bundle.classLoader = DetailDialogFragmentArgs::class.java.classLoader
            val __fromPage : String?
            if (bundle.containsKey("from_page")) {
                __fromPage = bundle.getString("from_page")
                // A key that is present but maps to null is an error, unlike an absent key. For
                // example, from_page=null throws, while a missing from_page gives an empty string.
                if (__fromPage == null) {
                    throw IllegalArgumentException("Argument \"from_page\" is marked as non-null but was passed a null value.")
                }
            } else {
                __fromPage = ""
            }
            val __fromModule : String?
            if (bundle.containsKey("from_module")) {
                __fromModule = bundle.getString("from_module")
                if (__fromModule == null) {
                    throw IllegalArgumentException("Argument \"from_module\" is marked as non-null but was passed a null value.")
                }
            } else {
                __fromModule = ""
            }
            val __priorityShowSkc : String?
            if (bundle.containsKey("priority_show_skc")) {
                __priorityShowSkc = bundle.getString("priority_show_skc")
                if (__priorityShowSkc == null) {
                    throw IllegalArgumentException("Argument \"priority_show_skc\" is marked as non-null but was passed a null value.")
                }
            } else {
                __priorityShowSkc = ""
            }
            val __skuDeliverAreas : String?
            if (bundle.containsKey("sku_deliver_areas")) {
                __skuDeliverAreas = bundle.getString("sku_deliver_areas")
                if (__skuDeliverAreas == null) {
                    throw IllegalArgumentException("Argument \"sku_deliver_areas\" is marked as non-null but was passed a null value.")
                }
            } else {
                __skuDeliverAreas = ""
            }
            val __productId : String?
            if (bundle.containsKey("product_id")) {
                __productId = bundle.getString("product_id")
                if (__productId == null) {
                    throw IllegalArgumentException("Argument \"product_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                __productId = ""
            }
            val __productHandleId : String?
            if (bundle.containsKey("product_handle_id")) {
                __productHandleId = bundle.getString("product_handle_id")
                if (__productHandleId == null) {
                    throw IllegalArgumentException("Argument \"product_handle_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                __productHandleId = ""
            }
            val __cartItem : CartItem?
            if (bundle.containsKey("cart_item")) {
                // This check depends only on the CartItem class, not on the bundle, so it gives
                // the same answer on every call. A cart_item key can be read only when CartItem is
                // Parcelable or Serializable.
                if (Parcelable::class.java.isAssignableFrom(CartItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
                    // Unlike the string keys, a stored null stays null here instead of throwing. A
                    // value of any other type fails the cast with ClassCastException.
                    __cartItem = bundle.get("cart_item")  as CartItem?
                } else {
                    throw UnsupportedOperationException(CartItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __cartItem = null
            }
            // Example: a bundle holding only product_id="42" yields productId "42", five empty
            // strings and a null cartItem.
            return DetailDialogFragmentArgs(
                __fromPage,
                __fromModule,
                __priorityShowSkc,
                __skuDeliverAreas,
                __productId,
                __productHandleId,
                __cartItem
            )
        }
    }
}
