/*
 * Supplies the fragment's arguments Bundle on demand and throws IllegalStateException, naming the
 * fragment, when no arguments are set.
 */
package com.calvivel.app.ui.me.wishlist

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * 从 Fragment 的 arguments 中提取 Bundle
 */
class WishlistManFragmentSpecialInlinedNavArgsClosure(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        // Arguments are read at each invoke, not at construction, so they must be set before the
        // first call.
        return fragment.arguments
            ?: throw IllegalStateException(
                "Fragment $fragment has null arguments"
            )
    }
}
