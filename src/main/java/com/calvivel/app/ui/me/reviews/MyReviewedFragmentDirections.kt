/*
 * Builds the navigation action that opens the write-review dialog. The companion factory wraps the
 * product, an optional earlier review and a star count in a private NavDirections data class. Each
 * read of its arguments getter packs these values into a new Bundle under fixed keys.
 */
package com.calvivel.app.ui.me.reviews

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvivel.app.R
import com.calvivel.app.ui.detail.review.write.ReviewProductBean
import com.calvivel.app.ui.detail.review.write.ReviewedProductBean
import java.io.Serializable

abstract class MyReviewedFragmentDirections private constructor() {
  private data class ActionToWriteReviewDialog(
    public val commentProductInfo: ReviewProductBean,
    public val commentedItemInfo: ReviewedProductBean? = null,
    public val selectedStar: Int = 0
  ) : NavDirections {
    override public val actionId: Int = R.id.action_to_write_review_dialog

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable or Serializable is chosen from the declared class, not the instance. A
        // required product type that is neither makes this getter throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ReviewProductBean::class.java)) {
          result.putParcelable("comment_product_info", this.commentProductInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReviewProductBean::class.java)) {
          result.putSerializable("comment_product_info", this.commentProductInfo as
              Serializable)
        } else {
          throw UnsupportedOperationException(ReviewProductBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // An optional review type that is neither kind is left out of the Bundle without error. A
        // null review is stored as null under its key.
        if (Parcelable::class.java.isAssignableFrom(ReviewedProductBean::class.java)) {
          result.putParcelable("commented_item_info", this.commentedItemInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ReviewedProductBean::class.java)) {
          result.putSerializable("commented_item_info", this.commentedItemInfo as Serializable?)
        }
        result.putInt("selected_star", this.selectedStar)
        return result
      }
  }

  public companion object {
    public fun actionToWriteReviewDialog(
      commentProductInfo: ReviewProductBean,
      commentedItemInfo: ReviewedProductBean? = null,
      selectedStar: Int = 0
    ): NavDirections = ActionToWriteReviewDialog(commentProductInfo, commentedItemInfo, selectedStar)
  }
}
