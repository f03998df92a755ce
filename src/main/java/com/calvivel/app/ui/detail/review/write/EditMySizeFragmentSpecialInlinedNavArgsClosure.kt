/*
 * Supplies the fragment's arguments Bundle on demand, for looking up navigation arguments.
 */
package com.calvivel.app.ui.detail.review.write

import android.os.Bundle
import androidx.fragment.app.Fragment

class EditMySizeFragmentSpecialInlinedNavArgsClosure(
    private val fragment: Fragment
) : Function0<Bundle> {
    /**
     * Throws at once when no arguments were set.
     */
    override fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
