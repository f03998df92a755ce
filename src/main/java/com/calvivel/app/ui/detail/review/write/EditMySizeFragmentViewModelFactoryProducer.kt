/*
 * A Function0 singleton, the same type as () -> ViewModelProvider.Factory, returning
 * ViewModelFactories.getFactory() each call.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object EditMySizeFragmentViewModelFactoryProducer : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}
