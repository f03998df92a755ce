/*
 * An empty account field only shows a toast. Otherwise the account and a value encoded from it go
 * to accountViewModel.login. The fragment's binding must be set, because binding!! throws when it
 * is null.
 */
package com.calvivel.app.ui.settings

import com.calvivel.app.common.util.IconToast
import encoding.StringEncoder

fun DevSettingFragment.submitLogin() {
    val account = this.binding!!.et1.text.toString()
    if (account.length == 0) {
        IconToast(
            requireContext()
        ).hideIcon().showText("请输入邮箱和密码")
        return
    }
    val pw = StringEncoder.encode("", account)
    this.accountViewModel.login(account, pw)
}
