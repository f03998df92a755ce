/*
 * Builds the NavDirections the product detail screen uses to open other destinations, each pairing
 * a navigation action id with a Bundle of arguments. The companion factory functions are the only
 * way in, since the outer constructor and every action class are private. The arguments Bundle is
 * built anew on each read from the fields captured at construction, and the keys written must
 * match what each destination reads. The image and video action is forwarded to AppNavDirections
 * instead of having its own class here.
 */
package com.calvivel.app.ui.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.calvivel.app.ui.detail.review.write.ReviewProductBean
import com.calvivel.app.ui.detail.review.write.ReviewedProductBean
import java.io.Serializable

abstract class DetailNavDirections private constructor() {
    /**
     * Carries the country list and the currently chosen country to the shipping country
     * destination.
     */
    private class ActionToShippingCountry(
        val countrys: Array<String>,
        val selectedCountry: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_shipping_country

        override val arguments: Bundle
            get() {
                // A fresh Bundle is returned on each access, so a caller that changes it does not
                // alter this direction.
                val result = Bundle()
                result.putString("selectedCountry", this.selectedCountry)
                result.putStringArray("countrys", this.countrys)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToShippingCountry) return false

            if (countrys != other.countrys) return false
            if (selectedCountry != other.selectedCountry) return false

            return true
        }

        override fun hashCode(): Int {
            // contentHashCode hashes the array's elements, so arrays holding the same strings give
            // the same hash; each later field is folded in by multiplying the running result by 31
            // and adding its hash.
            var result = countrys.contentHashCode()
            result = 31 * result + selectedCountry.hashCode()
            return result
        }

        override fun toString(): String {
            // contentToString prints the array's elements, where the default array toString would
            // print only a type and identity hash.
            return "ActionToShippingCountry(countrys=${countrys.contentToString()}, selectedCountry=$selectedCountry)"
        }

    }

    /**
     * Opens the write review dialog with the product to review, an optional earlier review and a
     * preselected star count.
     */
    private class ActionWriteReviewDialog(
        val commentProductInfo: ReviewProductBean,
        val commentedItemInfo: ReviewedProductBean?,
        val selectedStar: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_write_review_dialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends on the declared class of ReviewProductBean, not on the
                // runtime object, so every call takes the same path; if the class were neither
                // Parcelable nor Serializable, building the arguments would throw.
                if (Parcelable::class.java.isAssignableFrom(ReviewProductBean::class.java)) {
                    result.putParcelable("comment_product_info", this.commentProductInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ReviewProductBean::class.java)) {
                    result.putSerializable("comment_product_info",
                        this.commentProductInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(ReviewProductBean::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(ReviewedProductBean::class.java)) {
                    // The nullable casts let a null earlier review be stored under
                    // "commented_item_info"; if ReviewedProductBean is neither Parcelable nor
                    // Serializable the key is not written at all.
                    result.putParcelable("commented_item_info", this.commentedItemInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ReviewedProductBean::class.java)) {
                    result.putSerializable("commented_item_info",
                        this.commentedItemInfo as Serializable?)
                }
                // selected_star is 0 when the factory's default is used.
                result.putInt("selected_star", this.selectedStar)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionWriteReviewDialog) return false

            if (commentProductInfo != other.commentProductInfo) return false
            if (commentedItemInfo != other.commentedItemInfo) return false
            if (selectedStar != other.selectedStar) return false

            return true
        }

        override fun hashCode(): Int {
            var result = commentProductInfo.hashCode()
            // A null earlier review contributes 0 to the hash, in line with equals treating two
            // nulls as equal.
            result = 31 * result + (commentedItemInfo?.hashCode() ?: 0)
            result = 31 * result + selectedStar
            return result
        }

        override fun toString(): String {
            return "ActionWriteReviewDialog(commentProductInfo=$commentProductInfo, commentedItemInfo=$commentedItemInfo, selectedStar=$selectedStar)"
        }

    }

    /**
     * Passes image urls, an amount string and a variant id to the gift card destination; all three
     * are required and written as plain strings and a string array.
     */
    private class ActionMakeGiftCard(
        val urls: Array<String>,
        val amount: String,
        val variantId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_make_gift_card

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("amount", this.amount)
                result.putString("variant_id", this.variantId)
                result.putStringArray("urls", this.urls)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionMakeGiftCard) return false

            if (urls != other.urls) return false
            if (amount != other.amount) return false
            if (variantId != other.variantId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = urls.contentHashCode()
            result = 31 * result + amount.hashCode()
            result = 31 * result + variantId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionMakeGiftCard(urls=${urls.contentToString()}, amount=$amount, variantId=$variantId)"
        }

    }

    /**
     * Opens the comment list with five string identifiers, each written under its own snake_case
     * key.
     */
    private class ActionToCommentList(
        val productId: String,
        val productHandle: String,
        val productSpu: String,
        val productName: String,
        val pageFrom: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_comment_list

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("product_id", this.productId)
                result.putString("product_handle", this.productHandle)
                result.putString("product_spu", this.productSpu)
                result.putString("product_name", this.productName)
                result.putString("page_from", this.pageFrom)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToCommentList) return false

            if (productId != other.productId) return false
            if (productHandle != other.productHandle) return false
            if (productSpu != other.productSpu) return false
            if (productName != other.productName) return false
            if (pageFrom != other.pageFrom) return false

            return true
        }

        override fun hashCode(): Int {
            // With five fields, productId's hash ends up multiplied by 31 four times and
            // pageFrom's is added last, so the same values in a different order hash differently.
            var result = productId.hashCode()
            result = 31 * result + productHandle.hashCode()
            result = 31 * result + productSpu.hashCode()
            result = 31 * result + productName.hashCode()
            result = 31 * result + pageFrom.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionToCommentList(productId=$productId, productHandle=$productHandle, productSpu=$productSpu, productName=$productName, pageFrom=$pageFrom)"
        }


    }

    companion object {
        /**
         * Each factory returns the NavDirections interface type, so callers can only hand the
         * result to navigation and cannot reach the private fields.
         */
        fun actionToShippingCountry(countrys: Array<String>, selectedCountry: String):
            NavDirections = ActionToShippingCountry(countrys, selectedCountry)

        /**
         * The defaults let callers open the dialog with just the product, giving commentedItemInfo
         * null and selectedStar 0.
         */
        fun actionWriteReviewDialog(
            commentProductInfo: ReviewProductBean,
            commentedItemInfo: ReviewedProductBean? = null,
            selectedStar: Int = 0
        ): NavDirections =
                ActionWriteReviewDialog(commentProductInfo, commentedItemInfo, selectedStar)

        fun actionMakeGiftCard(
            urls: Array<String>,
            amount: String,
            variantId: String
        ): NavDirections =
                ActionMakeGiftCard(urls, amount, variantId)

        fun actionToCommentList(
            productId: String,
            productHandle: String,
            productSpu: String,
            productName: String,
            pageFrom: String
        ): NavDirections =
                ActionToCommentList(productId, productHandle, productSpu, productName, pageFrom)

        /**
         * Delegates to AppNavDirections, so the action id and argument keys for this destination
         * are defined there, not in this class.
         */
        fun actionToImageVideo(
            urls: Array<ImageVideoUrlBean>,
            isVideo: Boolean,
            position: Int,
            productId: String
        ): NavDirections = AppNavDirections.actionToImageViewer(urls, isVideo, position, productId)

    }
}
