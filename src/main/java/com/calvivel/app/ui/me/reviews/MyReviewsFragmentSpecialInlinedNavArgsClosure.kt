/*
 * Supplies the fragment's arguments Bundle on demand, throwing IllegalStateException rather than
 * returning null when the fragment has none.
 */
package com.calvivel.app.ui.me.reviews

import android.os.Bundle
import androidx.fragment.app.Fragment

class MyReviewsFragmentSpecialInlinedNavArgsClosure(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
