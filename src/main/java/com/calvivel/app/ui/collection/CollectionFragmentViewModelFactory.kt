/*
 * Hands ViewModel creation to the shared factory held by ViewModelFactories on each invoke.
 */
package com.calvivel.app.ui.collection

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

object CollectionFragmentViewModelFactory: Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}
