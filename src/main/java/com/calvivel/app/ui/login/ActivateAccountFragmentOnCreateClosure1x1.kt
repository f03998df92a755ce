/*
 * Collects the login view model's activation state flow for as long as the calling coroutine runs,
 * and drives the activation fragment's UI from it. A content state shows the container. An empty
 * state means success: it shows a toast, posts a tab request and pops back to the home tab. An
 * error state either shows a retry status on this screen or, when retry is not allowed, passes an
 * error message to the login screen and navigates there. Account type 2 selects reset-password
 * texts, and any other value selects activation texts.
 */
package com.calvivel.app.ui.login

import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.findFragmentNavController
import kotlinx.coroutines.CoroutineScope
import app.navigation.AppNavDirections

internal class ActivateAccountFragmentOnCreateClosure1x1(
    private val fragment: ActivateAccountFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow ends or the scope is cancelled; states that arrive while
        // the binding is null are skipped, not queued.
        fragment.loginViewModel.activateFlow.collect { state ->
            with(fragment.binding ?: return@collect) {
                when {
                    state.isContent() -> {
                        groupSection.isGone = true
                        frameContainer.isVisible = true
                    }
                    state.isEmpty() -> {
                        frameContainer.isGone = true
                        val successTips = when(fragment.accountType) {
                            2 -> { // 重置密码
                                R.string.reset_password_successfully
                            }
                            else -> { // 激活账号
                                R.string.activate_account_confirmation
                            }
                        }
                        IconToast(fragment.requireContext()).showText(fragment.getString(successTips))

                        // Posts tab index 3 for any listener on this request key, then pops to the
                        // home tab, which stays on the stack because inclusive is false.
                        fragment.setFragmentResult("req_home_tab_index", bundleOf(
                            "req_home_tab_index" to 3
                        ))
                        fragment.findFragmentNavController()?.popBackStack(R.id.homeTabFragment, false)
                    }
                    state.isError() -> {
                        // A missing canRetry extra counts as true, so errors go to the on-screen
                        // retry path by default.
                        val canRetry = state.extras.getBoolean("canRetry", true)
                        frameContainer.isGone = true
                        if (canRetry) {
                            val retryTextId = when(fragment.accountType) {
                                2 -> {
                                    R.string.reset_password_failed_retry_tips
                                } else -> {
                                    R.string.activate_failed_retry_tips
                                }
                            }
                            fragment.updateStatus(false, fragment.getString(retryTextId))
                        } else {
                            val errorMsgId = when(fragment.accountType) {
                                2 -> {
                                    R.string.reset_password_failed_tips
                                }
                                else -> {
                                    R.string.activate_failed_tips
                                }
                            }
                            // The state's message text is formatted into the chosen string
                            // resource as its argument.
                            val errorMsg = fragment.getString(errorMsgId, state.getMessageText())

                            fragment.setFragmentResult("req_activate_account", bundleOf(
                                "extra_activate_account_tips" to errorMsg
                            ))
                            // This screen is left first and login is opened afterwards with this
                            // page's code, so going back from login does not land here.
                            fragment.findFragmentNavController()?.navigateUp()
                            fragment.findFragmentNavController()
                                ?.navigate(AppNavDirections.actionToLogin(fromPage = fragment.getPageCode()))
                        }
                    }
                }
            }
        }
    }
}
