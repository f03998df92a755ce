/*
 * Drives the account screens: password or multipass login, registration, password reset,
 * activation or reset by emailed token, deletion and logout. Each action launches a coroutine in
 * viewModelScope and reports through its own shared flow of PageState. The flow gets showContent
 * first, then showEmpty on success or showMessage on failure. Successful flows obtain a Shopify
 * customer access token and save it in the customer account store. Later steps read the token back
 * from that store to fetch the profile and log in to the backend. Failures of login, registration
 * and activation are also sent as sensor events.
 */
package com.calvivel.app.ui.login

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.RegisterVo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.common.PageState
import logging.Logger
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.analytics2.toErrorMessage

class AccountViewModel : ViewModelBase() {
    /**
     * Exposes the user LiveData of the bloom account store directly, so screens observe whatever
     * the backend login writes there.
     */
    val accountLiveData = AccountMgr.getBloomAccountStore().userLiveData
    /**
     * These flows are created without replay or buffer. A state emitted while no collector is
     * subscribed is dropped, so screens must collect before triggering an action.
     */
    private val loginFlowMutable = MutableSharedFlow<PageState>()
    public val loginFlow: SharedFlow<PageState> = loginFlowMutable
    /**
     * Stays null until setFromArgs is called. Failure reports then send empty strings for
     * from_page and from_module.
     */
    private var fromArgs: LoginFragmentArgs? = null
    private val registerFlowMutable = MutableSharedFlow<PageState>()
    public val registerFlow: SharedFlow<PageState> = registerFlowMutable
    private val resetFlowMutable = MutableSharedFlow<PageState>()
    public val resetFlow: SharedFlow<PageState> = resetFlowMutable

    private val activateFlowMutable = MutableSharedFlow<PageState>()
    public val activateFlow: SharedFlow<PageState> = activateFlowMutable

    /**
     * Runs in two guarded stages. A failure in the Shopify login stage returns before the profile
     * query, and a failure in either stage ends the coroutine without emitting showEmpty.
     */
    fun login(email: String, password: String) {
        viewModelScope.launch {
            loginFlowMutable.emit(PageState().showContent())
            try {
                val token = ShopifyRetrofitRepository.login(email, password)
                val data = HashMap<String, Any>()
                data["af_customer_user_id"] = email
                AppsFlyerLib.getInstance().logEvent(BloomApp.instance.applicationContext, "af_login", data)
                // The token must be stored here, because the next stage reads it back from the
                // store rather than from this local value.
                AccountMgr.getCustomerAccountStore().setToken(token.accessToken)
            } catch (t: Throwable) {
                ECommerceReporterFacade.sensorReporter.reportEvent("SignInClickResult",
                    mapOf(
                        "from_page" to (fromArgs?.fromPage ?: ""),
                        "from_module" to (fromArgs?.fromModule ?: ""),
                        "failure_cause" to "Failed:${t.message}"
                    )
                )
                loginFlowMutable.emit(PageState().showMessage(t.toErrorMessage()))
                return@launch
            }
            Logger.tree.info("login shopify success")
            try {
                val customInfo = ShopifyRetrofitRepository.queryCustomInfo(AccountMgr.getCustomerAccountStore().token, HttpCachePolicy.FetchStrategy.NETWORK_ONLY)
                AccountMgr.getCustomerAccountStore().setUser(customInfo)

                val ret = BloomBackendRepository.login(AccountMgr.getCustomerAccountStore().token, email)
                // This comparison is only logged and has no effect on the emitted state.
                val codeRet = ret.token == AccountMgr.getBloomAccountStore().token
                Logger.tree.info("login Backend Success ${codeRet}")
                AccountMgr.reportSensorsProfile(customInfo)
            } catch (t: Throwable) {
                ECommerceReporterFacade.sensorReporter.reportEvent("SignInClickResult",
                    mapOf(
                        "from_page" to (fromArgs?.fromPage ?: ""),
                        "from_module" to (fromArgs?.fromModule ?: ""),
                        "failure_cause" to "Failed:${t.message}"
                    )
                )
                loginFlowMutable.emit(PageState().showMessage(t.toErrorMessage()))
                return@launch
            }

            loginFlowMutable.emit(PageState().showEmpty())
        }
    }

    /**
     * Follows the same two stages as login, but the token comes from the multipass value. The
     * email is used only for the AppsFlyer event and the backend login, and failures are not sent
     * as sensor events.
     */
    fun loginByMultipass(email: String, multipass: String) {
        viewModelScope.launch {
            loginFlowMutable.emit(PageState().showContent())
            try {
                val token = ShopifyRetrofitRepository.loginByMutlipass(multipass)
                val data = HashMap<String, Any>()
                data["af_customer_user_id"] = email
                AppsFlyerLib.getInstance().logEvent(BloomApp.instance.applicationContext, "af_login", data)
                AccountMgr.getCustomerAccountStore().setToken(token.accessToken)
            } catch (t: Throwable) {
                loginFlowMutable.emit(PageState().showMessage(t.toErrorMessage()))
                return@launch
            }
            Logger.tree.info("loginByMultipass shopify success")
            try {
                val customInfo = ShopifyRetrofitRepository.queryCustomInfo(AccountMgr.getCustomerAccountStore().token, HttpCachePolicy.FetchStrategy.NETWORK_ONLY)
                AccountMgr.getCustomerAccountStore().setUser(customInfo)

                val ret = BloomBackendRepository.login(AccountMgr.getCustomerAccountStore().token, email)
                Logger.tree.info("loginByMultipass Backend Success ${ret.token == AccountMgr.getBloomAccountStore().token}")
                AccountMgr.reportSensorsProfile(customInfo)
            } catch (t: Throwable) {
                loginFlowMutable.emit(PageState().showMessage(t.toErrorMessage()))
                return@launch
            }

            loginFlowMutable.emit(PageState().showEmpty())
        }
    }

    fun refreshCustomInfo() {
        viewModelScope.launch(block = AccountViewModelRefreshCustomInfoClosure())
    }

    /**
     * All steps share one try block, so whatever succeeded before a failure stays stored. For
     * example, if the login after a successful registration fails, the new customer is already
     * saved as the user but no token is set.
     */
    fun register(registerVo: RegisterVo) {
        viewModelScope.launch {
            registerFlowMutable.emit(PageState().showContent())
            try {
                val customInfo = ShopifyRetrofitRepository.register(registerVo)
                AccountMgr.getCustomerAccountStore().setUser(customInfo)
                val token = ShopifyRetrofitRepository.login(registerVo.email, registerVo.password)
                AccountMgr.getCustomerAccountStore().setToken(token.accessToken)
                // Passes the fresh token directly instead of reading it back from the store.
                val ret = BloomBackendRepository.login(token.accessToken, registerVo.email)
                Logger.tree.info("login Backend Success ${ret.token == AccountMgr.getBloomAccountStore().token}")
                AccountMgr.reportSensorsProfile(customInfo)

                registerFlowMutable.emit(PageState().showEmpty())
            } catch (t: Throwable) {
                // Only the failure cause is reported, since registration has no from_page or
                // from_module context.
                ECommerceReporterFacade.sensorReporter.reportEvent("RegisterClickResult",
                    mapOf(
                        "failure_cause" to "Failed:${t.message}"
                    )
                )
                registerFlowMutable.emit(PageState().showMessage(t.toErrorMessage()))

            }
        }
    }

    fun resetPassword(email: String) {
        viewModelScope.launch {
            resetFlowMutable.emit(PageState().showContent())
            try {
                ShopifyRetrofitRepository.resetPassword(email)
                resetFlowMutable.emit(PageState().showEmpty())
            } catch (t: Throwable) {
                resetFlowMutable.emit(PageState().showMessage(t.toErrorMessage()))
            }
        }
    }

    /**
     * Must be called before login for its failure reports to carry the page and module.
     */
    fun setFromArgs(args: LoginFragmentArgs) {
        this.fromArgs = args
    }

    fun clearAccount() {
        AccountMgr.tryRefreshToken()
    }

    /**
     * Set only after a Shopify activation or reset succeeds, and cleared only by clearActivated.
     * On a retry it lets activateAccount skip the Shopify step and go straight to the backend
     * login.
     */
    private var activated = false

    fun activateAccount(customerId: String, token: String, password: String, isActivateAccount: Boolean) {
        viewModelScope.launch {
            activateFlowMutable.emit(PageState().showContent())

            val shopifyCustomerId = "gid://shopify/Customer/$customerId"

            // Skip the Shopify call when this customer was already activated and still holds a token
            if (!(activated && AccountMgr.getCustomerAccountStore().getUser()?.id == shopifyCustomerId && AccountMgr.getCustomerAccountStore().token.isNotEmpty())) {
                // The Shopify call runs unless all three hold: a prior success, a matching stored
                // user id, and a non-empty stored token. Retrying after a backend failure for the
                // same customer therefore repeats only the backend login.
                try {
                    val ret = if (isActivateAccount) {
                        ShopifyRetrofitRepository.activateAccount(shopifyCustomerId, token, password)
                    } else {
                        ShopifyRetrofitRepository.customerReset(shopifyCustomerId, token, password)
                    }

                    // A missing result, token or customer throws a NullPointerException, which the
                    // catch below reports like any other failure. The token may already be stored
                    // by then while activated stays false.
                    AccountMgr.getCustomerAccountStore().setToken(ret!!.customerAccessToken!!.accessToken)
                    AccountMgr.getCustomerAccountStore().setUser(ret.customer!!)
                    AccountMgr.reportSensorsProfile(ret.customer!!)
                    activated = true
                } catch (t: Throwable) {
                    Logger.tree.info("activateAccount Failed! $t")
                    ECommerceReporterFacade.sensorReporter.reportEvent("PasswordResetResult",
                        mapOf(
                            "page_code" to if (isActivateAccount) "激活账户" else "重置密码",
                            "custom_id" to customerId,
                            "failure_cause" to "Failed:${t.message}"
                        )
                    )
                    // canRetry is true only for IOException, so other errors, including the null
                    // checks above, tell the screen not to offer a retry.
                    activateFlowMutable.emit(PageState().showMessage(t.toErrorMessage()).addExtras(bundleOf("canRetry" to (t is IOException))))
                    return@launch
                }
            }

            try {
                // Falls back to an empty email when no user is stored.
                val email = AccountMgr.getCustomerAccountStore().getUser()?.email ?: ""
                BloomBackendRepository.login(AccountMgr.getCustomerAccountStore().token, email)
                activateFlowMutable.emit(PageState().showEmpty())
            } catch (t: Throwable) {
                // Backend login failures here always allow a retry, because the Shopify step will
                // be skipped next time.
                activateFlowMutable.emit(PageState().showMessage(t.toErrorMessage()).addExtras(bundleOf("canRetry" to true)))
            }
        }
    }

    private val deleteFlowMutable = MutableSharedFlow<PageState>()
    public val deleteFlow: SharedFlow<PageState> = deleteFlowMutable

    /**
     * Only a response code of 200 counts as success. Other codes show the server message, or an
     * empty message if it is null, and thrown errors show a fixed string resource.
     */
    fun deleteAccount() {
        viewModelScope.launch {
            deleteFlowMutable.emit(PageState().showContent())
            try {
                val result = BloomBackendRepository.deleteAccount()
                if (result.code == 200) {
                    // Logout runs before showEmpty is emitted, so the account is cleared by the
                    // time collectors react to success.
                    logOut()
                    deleteFlowMutable.emit(PageState().showEmpty())
                } else {
                    deleteFlowMutable.emit(PageState().showMessage(result.msg ?: ""))
                }
            } catch (t: Throwable) {
                deleteFlowMutable.emit(PageState().showMessageRes(R.string.delete_account_fail))
            }
        }
    }

    fun clearActivated() {
        this.activated = false
    }
    
    /**
     * The customer token is read before AccountMgr.logout2 runs, and its closure is launched only
     * when the token is non-empty. Both closures run in viewModelScope, so they may still be
     * running after this method returns and are cancelled if the view model is cleared.
     */
    fun logOut() {
        MmkvDef.resetRefreshTokenTime()
        val token = AccountMgr.getCustomerAccountStore().token
        if (token.isNotEmpty()) {
            viewModelScope.launch(block = AccountViewModelLogOutClosure(token))
        }

        AccountMgr.logout2()

        viewModelScope.launch(block = AccountViewModelLogOutClosure2())
    }
}
