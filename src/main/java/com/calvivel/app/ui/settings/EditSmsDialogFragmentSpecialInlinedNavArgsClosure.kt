/*
 * Returns the held fragment's arguments Bundle each time it is invoked.
 */
package com.calvivel.app.ui.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class EditSmsDialogFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment): Lambda<Bundle>(0), Function0<Bundle> {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        // Arguments are read at call time, so invoking before any are set throws
        // IllegalStateException naming the fragment.
        return result ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
