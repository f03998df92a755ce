/*
 * Supplies the ViewModelFactories factory through invoke, so this object can stand in for a
 * factory lambda.
 */
package com.calvivel.app.ui.detail.review

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object CommentListFragmentViewModelFactoryProducer : () -> ViewModelProvider.Factory {
   override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}
