/*
 * Supplies a view-model factory on demand: each call resolves the lazily held store owner and
 * returns that owner's default factory if it has one, or the fragment's default factory if not.
 */
package com.calvivel.app.ui.cart

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class SummaryFragmentSpecialInlinedViewModelsClosure4(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

  // Prefers the owner's default factory and falls back to the fragment's own.
  override fun invoke(): ViewModelProvider.Factory {
    // Reading the lazy value here creates the owner on the first call, and later calls reuse it.
    val owner = ownerDelegate.value
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
  }
}
