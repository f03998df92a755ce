package com.calvivel.app.ui.login

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Returns the fragment's [Fragment.getArguments]; throws when they are null.
 */
class LoginFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : Function0<Bundle> {
    override operator fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
