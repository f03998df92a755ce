/*
 * Builds the navigation action from the detail screen to the comment list. It carries five product
 * strings, which are packed into a Bundle when the navigator reads the action's arguments.
 */
package com.calvivel.app.ui.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvivel.app.R

abstract class DetailFragmentDirections private constructor() {
    companion object {
        /**
         * This is the only way to get an ActionToCommentList, because both that class and the
         * outer constructor are private.
         */
        fun actionToCommentList(
            productId: String,
            productHandle: String,
            productSpu: String,
            productName: String,
            pageFrom: String
        ): NavDirections =
            ActionToCommentList(productId, productHandle,productSpu, productName, pageFrom)
    }

    private data class ActionToCommentList(
        val productId: String,
        val productHandle: String,
        val productSpu: String,
        val productName: String,
        val pageFrom: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_comment_list

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments, so changing a returned Bundle
                // does not affect the action. Each property goes under a snake_case key; for
                // example, productSpu is stored as product_spu.
                val result = Bundle()
                result.putString("product_id", this.productId)
                result.putString("product_handle", this.productHandle)
                result.putString("product_spu", this.productSpu)
                result.putString("product_name", this.productName)
                result.putString("page_from", this.pageFrom)
                return result
            }
    }
}
