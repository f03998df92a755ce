/*
 * Rebuilds the product detail screen's navigation arguments from a Bundle through fromBundle,
 * which reads each key on its own and falls back to a default when the key is absent. A key that
 * is present but holds null is rejected for every String field except collection, while product
 * and collection may be null. As a data class it also gets generated equals, hashCode and copy
 * over all nine properties.
 */
package com.calvivel.app.ui.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calvivel.app.repository.vo.Product
import java.io.Serializable

data class DetailFragmentArgs(
    val bannerItemPos: Int,
    val defaultSkc: String,
    val productId: String,
    val productHandleId: String,
    val productVariantId: String,
    val fromModule: String,
    val fromPage: String,
    val product: Product?,
    val collection: String?
) : NavArgs {

    override fun toString(): String {
        return "DetailFragmentArgs(bannerItemPos=$bannerItemPos, defaultSkc=$defaultSkc, productId=$productId, productHandleId=$productHandleId, productVariantId=$productVariantId, fromModule=$fromModule, fromPage=$fromPage, product=$product, collection=$collection)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailFragmentArgs {
            // The class loader must be set before any value is read so that a Parcelable Product
            // stored in the bundle can be unmarshalled with this app's classes.
            bundle.classLoader = DetailFragmentArgs::class.java.classLoader

            // An absent key yields -1, which is distinct from every position index that starts at
            // 0.
            val bannerItemPos = when {
                bundle.containsKey("banner_item_pos") -> {
                    bundle.getInt("banner_item_pos")
                }
                else -> -1
            }

            // A missing key gives an empty string, but a key present with a null value throws, so
            // callers must either omit the key or put a real string; the String fields below
            // follow the same rule.
            val defaultSkc = when {
                bundle.containsKey("default_skc") -> {
                    bundle.getString("default_skc") ?:
                            throw IllegalArgumentException("Argument \"default_skc\" is marked as non-null but was passed a null value.")
                }
                else -> ""
            }

            val productId = when {
                bundle.containsKey("product_id") -> {
                    bundle.getString("product_id") ?:
                            throw IllegalArgumentException("Argument \"product_id\" is marked as non-null but was passed a null value.")
                }
                else -> ""
            }

            val productHandleId = when {
                bundle.containsKey("product_handle_id") -> {
                    bundle.getString("product_handle_id") ?:
                            throw IllegalArgumentException("Argument \"product_handle_id\" is marked as non-null but was passed a null value.")
                }
                else -> ""
            }

            val productVariantId = when {
                bundle.containsKey("product_variant_id") -> {
                    bundle.getString("product_variant_id") ?:
                            throw IllegalArgumentException("Argument \"product_variant_id\" is marked as non-null but was passed a null value.")
                }
                else -> ""
            }

            val fromModule = when {
                bundle.containsKey("from_module") -> {
                    bundle.getString("from_module") ?:
                            throw IllegalArgumentException("Argument \"from_module\" is marked as non-null but was passed a null value.")
                }
                else -> ""
            }

            val fromPage = when {
                bundle.containsKey("from_page") -> {
                    bundle.getString("from_page") ?:
                            throw IllegalArgumentException("Argument \"from_page\" is marked as non-null but was passed a null value.")
                }
                else -> ""
            }

            val product: Product?
            when {
                bundle.containsKey("product") -> {
                    // The check is made on the declared Product class, not on the stored value, so
                    // if Product were neither Parcelable nor Serializable this would throw
                    // whenever the key exists, even for a stored null.
                    if (! (Parcelable::class.java.isAssignableFrom(Product::class.java)
                        || Serializable::class.java.isAssignableFrom(Product::class.java))) {
                        throw UnsupportedOperationException(
                            "${Product::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // The cast accepts a stored null; a stored value of another type fails with
                    // ClassCastException.
                    product = bundle.get("product") as Product?
                }
                else -> product = null
            }

            // Unlike the other strings, collection stays null both when the key is missing and
            // when it maps to null.
            val collection = when {
                bundle.containsKey("collection") -> {
                    bundle.getString("collection")
                }
                else -> null
            }

            return DetailFragmentArgs(
                bannerItemPos,
                defaultSkc,
                productId,
                productHandleId,
                productVariantId,
                fromModule,
                fromPage,
                product,
                collection
            )
        }
    }
}
