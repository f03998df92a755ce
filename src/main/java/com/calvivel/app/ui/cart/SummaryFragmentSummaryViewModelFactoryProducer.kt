/*
 * Delegates each invoke to ViewModelFactories.getFactory and hands back that provider factory;
 * being an object, it holds no state between calls.
 */
package com.calvivel.app.ui.cart

import androidx.lifecycle.ViewModelProvider

import com.calvivel.app.ui.common.ViewModelFactories

import kotlin.jvm.internal.Lambda

internal object SummaryFragmentSummaryViewModelFactoryProducer : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

  override fun invoke(): ViewModelProvider.Factory {
    return ViewModelFactories.getFactory()
  }
}
