/*
 * Finds one of the signed-in customer's orders and navigates to the reviews screen for it. The
 * orders are fetched from the network with the stored access token, and each id is compared with
 * orderId. The first match's full id is passed to MyOrdersFragmentDirections.actionToMyReviews.
 * Any exception from fetching or navigating is caught and logged rather than thrown.
 */
package com.calvivel.app.ui.me.orders

import androidx.navigation.NavController
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.extractShopifyId
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.OrderInfo
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class OrdersViewModelNavigateOrderReviewPageClosure(
    private val orderId: String,
    private val navController: NavController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        kotlin.runCatching {
            Logger.tree.info("navigateOrderReviewPage start $orderId!")
            val accessToken = AccountMgr.getCustomerAccountStore().token
            val customOrder = ShopifyRetrofitRepository.queryCustomOrders(
                accessToken,
                null,
                HttpCachePolicy.FetchStrategy.NETWORK_ONLY,
                "\n  query QueryOrders(\$accessToken:String!,\$first:Int!){\n  customer(customerAccessToken: \$accessToken) {\n      id\n      numberOfOrders\n      orders(first: \$first,reverse:true ) {\n      nodes{\n        id\n      }\n    \n    pageInfo {\n            endCursor\n            hasNextPage\n          }\n     }\n  }\n}\n",
                250,
            )
            val customerOrders = customOrder.nodes.map { it?.id }
            Logger.tree.info("navigateOrderReviewPage $customerOrders!")
            var foundOrder: OrderInfo? = null
            for (element in customOrder.nodes) {
                // Ids are reduced by extractShopifyId with the Order label before comparing, so
                // orderId must be in that reduced form, and null nodes or ids never match.
                if (element?.id?.run { extractShopifyId(this, "Order") } == orderId) {
                    foundOrder = element
                    break
                }
            }
            // Without a match, foundOrder stays null and neither navigation nor logging happens.
            foundOrder?.id?.run {
                navController
                    .navigate(
                        MyOrdersFragmentDirections.actionToMyReviews(orderId = this),
                    )
            }
        }.onFailure {
            Logger.tree.error(it, "navigateOrderReviewPage Failed!")
        }
    }
}
