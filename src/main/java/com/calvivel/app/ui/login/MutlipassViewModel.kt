/*
 * Turns a target URL into a multipass login URL on the Shopify store host for a signed-in Bloom
 * account, reporting progress and errors through errorHelper. requestMultipass stores the URL as
 * pendingUrl and either starts generation or sets needsLogin, and retryAction repeats that same
 * choice with pendingUrl. Generation runs in viewModelScope, logs in to the backend if needed,
 * throttles repeats through the companion's counters, normalizes the URL and stores the result in
 * loginUrl. Only success clears pendingUrl, so a later retry reuses the failed URL.
 */
package com.calvivel.app.ui.login

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.R
import com.calvivel.app.common.util.appendQueryParam
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.ResponseException
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.common.PageState
import logging.Logger
import kotlinx.coroutines.launch
import app.analytics2.toErrorMessage

class MutlipassViewModel : ViewModelBase() {

    val errorHelper = PageState()
    var loginUrl = ""
    /**
     * 待生成 multipass token 的目标 URL，生成成功后清空。
     */
    private var pendingUrl = ""

    /**
     * Retries go through pendingUrl, which still holds the failed URL because only a successful
     * generation clears it.
     */
    val retryAction = object : LoadingStatusComponent(1, errorHelper) {
        override fun retry() {
            if (AccountMgr.isBloomLoggedIn()) {
                generateMultipassToken(pendingUrl)
            } else {
                needsLogin.value = true
            }
        }
    }

    /**
     * 当 Bloom 账户未登录时，通知 View 唤起登录。
     */
    val needsLogin = MutableLiveData(false)

    companion object {
        // Throttle state lives in the companion, so it is shared by every instance of this view
        // model.
        var attemptCount = 0
        var lastRequestTime = 0L
        var lastUrl = ""

        // Counts rapid repeats of one URL: a call within 5000 ms of the previous call increments
        // attemptCount, while a slower call or a new URL resets it to 0. Example: a new URL gives
        // 0 and passes, and ten more calls each under 5 s apart bring it to 10 and are refused.
        // lastRequestTime updates even on refusal, so only a pause of 5 s or more unblocks the
        // URL.
        fun canGenerate(url: String): Boolean {
            val now = System.currentTimeMillis()
            if (lastUrl == url) {
                if (now - lastRequestTime < 5000) {
                    attemptCount++
                } else {
                    attemptCount = 0  // 超过5秒，重置次数
                }
            } else {
                lastUrl = url
                attemptCount = 0
            }
            Logger.exceptionLogger.info("canGenMultipassUrl $url  $attemptCount")
            lastRequestTime = now
            return attemptCount < 10
        }
    }

    /**
     * 对外入口：决定是直接生成 multipass token，还是先请求登录。
     */
    fun requestMultipass(url: String) {
        pendingUrl = url
        if (AccountMgr.isBloomLoggedIn()) {
            generateMultipassToken(url)
        } else {
            needsLogin.value = true
        }
    }

    private fun generateMultipassToken(url: String) {
        Logger.exceptionLogger.info("generateMutlipassToken $url")
        this.viewModelScope.launch {
            val r = runCatching {
                errorHelper.showContent()
                // bloomAccountStore 为空时先登录后端
                if (AccountMgr.getBloomAccountStore().token.isEmpty()) {
                    BloomBackendRepository.login(AccountMgr.getCustomerAccountStore().token, AccountMgr.getEmailOrEmpty() ?: "")
                }
                if (!canGenerate(url)) {
                    // 这里不抛出给外部，简单中断
                    throw IllegalStateException()
                }
                // 给带相对路径的 url 补上 host
                val u = if (Uri.parse(url).scheme.isNullOrEmpty() && url.startsWith("/")) {
                    "https://${ShopifyConfig.shopifyStoreHost}$url"
                } else {
                    url
                }
                // The millisecond timestamp makes each attempt's target URL distinct.
                val targetUrl = u.appendQueryParam("__v", System.currentTimeMillis().toString())
                val t = BloomBackendRepository.multipass(targetUrl)
                loginUrl = "https://${ShopifyConfig.shopifyStoreHost}/account/login/multipass/$t"
                // 只有成功才清除 pendingUrl
                pendingUrl = ""
                Logger.exceptionLogger.info("generateMutlipassToken Success $url")
            }
            if (r.isSuccess) {
                errorHelper.showEmpty()
            }
            val err = r.exceptionOrNull()
            if (err != null) {
                if (err is ResponseException && err.code == 400) {
                    // 400 时登出当前账号
                    AccountMgr.logout2()
                    // pendingUrl 保持不变
                }
                Logger.exceptionLogger.error(err, "generateMutlipassToken Error $url")
                errorHelper.showMessage(err.toErrorMessage()).setSubtitleRes(R.string.retry)
                    .setImageResId(R.drawable.image_network_error)
            }
        }
    }

    /**
     * 重置登录请求状态。
     */
    fun clearNeedsLogin() {
        needsLogin.value = false
    }
}
