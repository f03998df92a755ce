/*
 * Returns the captured fragment itself, which later lambdas use as the owner and cast to
 * ViewModelStoreOwner.
 */
package com.calvivel.app.ui.settings

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class EditSmsDialogFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment): Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
