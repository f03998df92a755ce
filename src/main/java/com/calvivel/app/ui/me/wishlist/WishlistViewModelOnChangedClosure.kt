/*
 * Runs when the signed-in user changes: logs the new user info, resets the view model, then tells
 * its repository the login state changed.
 */
package com.calvivel.app.ui.me.wishlist

import com.calvivel.app.repository.vo.UserInfoBean
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class WishlistViewModelOnChangedClosure(
    private val userInfo: UserInfoBean?,
    private val viewModel: WishlistViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.d("onChanged $userInfo!")
        viewModel.reset()
        viewModel.repository.loginStateChanged()
    }
}
