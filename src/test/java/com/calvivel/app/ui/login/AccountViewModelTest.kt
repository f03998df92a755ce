/*
 * Tests AccountViewModel's sign-in, registration and logout against the replacement servers, and
 * AccountMgr's signed-in state afterwards. endState subscribes to loginFlow or registerFlow before
 * running the action. It then drives the main looper until a state other than content arrives. A
 * successful call ends in an empty state, and a refused one ends in an error state with a message.
 */
package com.calvivel.app.ui.login

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.RegisterVo
import com.calvivel.app.ui.common.PageState
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    @After
    fun stopServers() = servers.stop()

    /** Runs [action] and returns the state that [flow] ends on (anything but the in-flight state). */
    private fun AccountViewModel.endState(flow: SharedFlow<PageState>, action: () -> Unit): PageState {
        val states = ArrayList<PageState>()
        // The collector is launched, and the looper idled, before the action runs: a SharedFlow
        // drops emissions made before a collector subscribes unless it replays them.
        viewModelScope.launch { flow.collect { states += it } }
        shadowOf(Looper.getMainLooper()).idle()
        action()
        val deadline = System.currentTimeMillis() + 30_000
        // Here content is the in-flight state, so the loop stops at the first other state or after
        // 30 seconds. If nothing at all was collected, states.last() throws
        // NoSuchElementException.
        while (states.none { !it.isContent() } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return states.last()
    }

    @Test
    fun signInKeepsTheCustomerSignedInUnderTheirName() {
        val vm = AccountViewModel()
        val state = vm.endState(vm.loginFlow) { vm.login("demo@calvivel.example", "demo1234") }

        // An empty end state marks a finished sign-in.
        assertTrue(state.isEmpty())
        assertTrue(AccountMgr.isLoggedIn())
        assertEquals("Demo", AccountMgr.getFirstNameOrEmpty())
    }

    @Test
    fun aWrongPasswordEndsInTheServersErrorSignedOut() {
        val vm = AccountViewModel()
        val state = vm.endState(vm.loginFlow) { vm.login("demo@calvivel.example", "wrong") }

        assertTrue(state.isError())
        assertTrue(state.getMessageText().isNotEmpty())
        assertFalse(AccountMgr.isLoggedIn())
    }

    @Test
    fun aRegisteredCustomerSignsInAgainAfterLoggingOut() {
        val vm = AccountViewModel()
        val vo = RegisterVo(email = "new@calvivel.example", firstName = "Nova", lastName = "Lee", password = "secret1")
        // Registering also signs the new customer in.
        assertTrue(vm.endState(vm.registerFlow) { vm.register(vo) }.isEmpty())
        assertTrue(AccountMgr.isLoggedIn())

        vm.logOut()
        // Idling the looper runs the work that logOut queued before the account is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AccountMgr.isLoggedIn())

        // Signing in with the registered password shows the account exists on the servers.
        assertTrue(vm.endState(vm.loginFlow) { vm.login(vo.email, vo.password) }.isEmpty())
        assertEquals("Nova", AccountMgr.getFirstNameOrEmpty())
    }
}
