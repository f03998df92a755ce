/*
 * Suspend block collecting the view model's login flow, passing each emitted state to a
 * LoginStateCollector.
 */
package com.calvivel.app.ui.login

import kotlinx.coroutines.CoroutineScope

internal class LoginFragmentOnCreateClosure1x1(
    private val fragment: LoginFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.loginFlow.collect(LoginStateCollector(fragment))
    }
}
