/*
 * Supplies the fragment's argument bundle on demand, throwing IllegalStateException when the
 * fragment has no arguments set.
 */
package com.calvivel.app.ui.detail.review

import android.os.Bundle
import androidx.fragment.app.Fragment

class CommentListFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {
   override fun invoke() = fragment.arguments
      ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
