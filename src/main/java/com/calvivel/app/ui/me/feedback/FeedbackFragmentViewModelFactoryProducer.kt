package com.calvivel.app.ui.me.feedback

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

/**
 * Supplies the shared app view model factory for [FeedbackFragment].
 */
internal object FeedbackFragmentViewModelFactoryProducer : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}
