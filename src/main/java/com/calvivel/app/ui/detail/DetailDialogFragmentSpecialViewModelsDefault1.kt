/*
 * Hands back the same fragment instance it was constructed with on every invoke.
 */
package com.calvivel.app.ui.detail

import androidx.fragment.app.Fragment

class DetailDialogFragmentSpecialViewModelsDefault1<T : Fragment>(
    private val thisViewModels: T) : Function0<T> {
    override fun invoke(): T = thisViewModels
}
