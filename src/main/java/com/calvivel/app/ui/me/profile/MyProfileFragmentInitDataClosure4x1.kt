/*
 * Suspending block that collects the view model's sharedMessageFlow and passes each emitted string
 * to a SaveResultCollector bound to the same fragment.
 */
package com.calvivel.app.ui.me.profile

import kotlinx.coroutines.CoroutineScope

/**
 * 收集保存结果，交给 [SaveResultCollector] 处理。
 */
internal class MyProfileFragmentInitDataClosure4x1(private val fragment: MyProfileFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.viewModel.sharedMessageFlow
        flow.collect(SaveResultCollector(fragment))
    }

}
