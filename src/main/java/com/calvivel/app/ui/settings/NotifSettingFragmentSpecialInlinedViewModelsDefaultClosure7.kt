/*
 * Calls the wrapped producer and casts its untyped result to ViewModelStoreOwner; any other result
 * type throws ClassCastException.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class NotifSettingFragmentSpecialInlinedViewModelsDefaultClosure7(private val ownerProducer: kotlin.Function0<*>): Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
