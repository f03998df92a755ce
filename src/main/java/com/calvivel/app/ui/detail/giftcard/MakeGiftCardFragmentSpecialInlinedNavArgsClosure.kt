/*
 * Supplies the fragment's arguments Bundle and throws IllegalStateException when the fragment has
 * no arguments.
 */
package com.calvivel.app.ui.detail.giftcard

import android.os.Bundle
import androidx.fragment.app.Fragment

class MakeGiftCardFragmentSpecialInlinedNavArgsClosure(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke() = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
