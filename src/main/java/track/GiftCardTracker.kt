package track

import com.calvivel.app.thirds.report.ECommerceReporterFacade

/** The gift card's "send as a gift" click on the product page. */
object GiftCardTracker {

    fun reportSendGiftClick(variantId: String, price: Double) {
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "SendGiftClick", mapOf("variant_id" to variantId, "price" to price)
        )
    }
}
