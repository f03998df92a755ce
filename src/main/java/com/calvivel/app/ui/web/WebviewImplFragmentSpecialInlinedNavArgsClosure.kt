package com.calvivel.app.ui.web

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Returns the [Bundle] containing the arguments passed to [fragment] using
 * [Fragment.setArguments].
 *
 * @throws IllegalStateException if arguments were not set via [Fragment.setArguments]
 */
class WebviewImplFragmentSpecialInlinedNavArgsClosure(val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        val arguments = fragment.arguments
        return arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
