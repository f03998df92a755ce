/*
 * Wraps one backend menu entry for the Me screen as a list component, carrying its badge count and
 * its index within its style group. It formats the badge text and, on tap, reports a click event,
 * then opens either a login-redirect page or the item's android_url directly.
 */
package com.calvivel.app.ui.me

import android.net.Uri
import androidx.navigation.NavController
import app.navigation.AppNavDirections
import com.calvivel.app.common.util.navigateToPage
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.thirds.report.ECommerceReporterFacade

data class ConfigItemComponent(
    val item: Backend.MeConfigItem,
    val tipsCount: Int,
    val position: Int
) : Component2(item.viewType) {
    init {
        // The list identity comes from the menu key, so two entries with the same key get the same
        // id.
        id = item.key
    }
    fun getTipsText(): String {
        // Caps the badge, so 150 gives "99+", 7 gives "7", and zero or a negative count gives an
        // empty string.
        return if (tipsCount > 99) "99+" else if (tipsCount > 0) {
            "$tipsCount"
        } else {
            ""
        }
    }

    private fun reportClick() {
        val properties = mapOf(
            "tips_count" to tipsCount,
            "key" to item.key,
            "name" to item.name,
            "style" to item.style,
            "url" to item.android_url
        )
        ECommerceReporterFacade.sensorReporter.reportEvent("MineMenuItemClick", properties)
    }

    fun navigate(nav: NavController) {
        // Keys that need a logged-in user; any other key opens its URL whatever the login state.
        val isMy = listOf("order", "address", "wishlist", "measurement", "review", "coupon", "track")
        reportClick()
        // The click is reported before the login check, so taps that are redirected to login are
        // counted too.
        if (isMy.contains(item.key) && !AccountMgr.isBloomLoggedIn()) {
            //跳转到登录页面,登录之后重定向页面
            val url = AppNavDirections.Factory.buildPageUrl(item.android_url, "个人页", item.name)
            nav.navigateToPage(url)
        } else {
            nav.navigateToUrl(Uri.parse(item.android_url))
        }
    }
}
