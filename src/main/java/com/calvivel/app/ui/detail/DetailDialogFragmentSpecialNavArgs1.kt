/*
 * Supplies a fragment's argument Bundle, reading it again on every invoke and throwing
 * IllegalStateException instead of returning null when no arguments are set.
 */
package com.calvivel.app.ui.detail

import android.os.Bundle
import androidx.fragment.app.Fragment

class DetailDialogFragmentSpecialNavArgs1<T : Fragment>(
    private val fragment: T) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        return result ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
