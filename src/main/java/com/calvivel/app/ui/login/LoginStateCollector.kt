/*
 * Maps each emitted page state onto the login screen: content shows the form, empty means login
 * finished and navigates back, and error hides the form and shows a status message.
 */
package com.calvivel.app.ui.login

import android.net.Uri
import android.view.View
import com.calvivel.app.common.util.findFragmentNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.ui.common.PageState
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for page state.
 */
internal class LoginStateCollector(private val fragment: LoginFragment) : FlowCollector<PageState> {

    override suspend fun emit(value: PageState) {
        handleState(value)
    }

    private fun handleState(state: PageState) {
        // States that arrive after the view binding is gone are dropped.
        val binding = fragment.binding ?: return
        // States matching none of the three checks leave the view unchanged.
        when {
            state.isContent() -> {
                binding.progressBar.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE
            }
            state.isEmpty() -> {
                binding.contentView.visibility = View.GONE
                Logger.d("登陆成功args.returnTo：" + fragment.navArgs.returnTo)
                // Pops the login screen first, then opens the returnTo address only when one was
                // passed.
                fragment.findFragmentNavController()?.navigateUp()
                if (fragment.navArgs.returnTo.isNotEmpty()) {
                    fragment.findFragmentNavController()?.navigateToUrl(Uri.parse(fragment.navArgs.returnTo))
                }
            }
            state.isError() -> {
                binding.contentView.visibility = View.GONE
                fragment.showStatus(false, state.getMessageText())
            }
        }
    }
}
