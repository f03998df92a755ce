/*
 * A stateless producer object whose invoke delegates to ViewModelFactories.getFactory(), so it can
 * be handed to any caller that takes a factory-producing function.
 */
package com.calvivel.app.ui.me.profile

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

/**
 * 提供 viewModel 使用的 ViewModel 工厂。
 */
internal object MyProfileFragmentViewModelFactoryProducer : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }

}
