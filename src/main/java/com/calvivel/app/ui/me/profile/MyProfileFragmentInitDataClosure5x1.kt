/*
 * Suspending block that collects the view model's eventFlow and passes each emitted Boolean to a
 * RefreshCollector bound to the same fragment.
 */
package com.calvivel.app.ui.me.profile

import kotlinx.coroutines.CoroutineScope

/**
 * 收集刷新 flag，交给 [RefreshCollector] 处理。
 */
internal class MyProfileFragmentInitDataClosure5x1(private val fragment: MyProfileFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.viewModel.eventFlow
        flow.collect(RefreshCollector(this.fragment))
    }

}
