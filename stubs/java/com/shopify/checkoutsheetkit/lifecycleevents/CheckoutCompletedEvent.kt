/*
 * Stand-in for the checkout-sheet library's completion event (see ../CheckoutSheetKit.kt): the
 * placed order's id.
 */
package com.shopify.checkoutsheetkit.lifecycleevents

class OrderDetails(val orderId: String)

class CheckoutCompletedEvent(val orderDetails: OrderDetails)
