/*
 * A stateless singleton whose invoke reads ViewModelFactories.getFactory() at call time, not when the
 * object is created.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object DetailDialogFragmentViewModel2 :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = ViewModelFactories.getFactory()
}
