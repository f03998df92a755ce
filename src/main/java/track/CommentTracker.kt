/*
 * Sends one event, ProductReviewClick, through the shared sensor reporter. Its properties describe
 * the product's availability, pricing and review summary.
 */
package track

import com.calvivel.app.thirds.report.ECommerceReporterFacade

/** The review module's click on the product page, sent once the shopper is logged in. */
object CommentTracker {

    fun reportCommentClick(
        page: String,
        spu: String,
        productName: String,
        isAvailable: Boolean,
        originalPrice: Double,
        price: Double,
        discount: Int,
        reviewNumber: Int,
        averageRating: Double,
    ) {
        // The keys are fixed strings. `price` goes out as present_price and `averageRating` as
        // average_overall_rating.
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ProductReviewClick", mapOf(
                "current_page" to page,
                "product_spu" to spu,
                "product_name" to productName,
                "is_available" to isAvailable,
                "original_price" to originalPrice,
                "present_price" to price,
                "discount" to discount,
                "review_number" to reviewNumber,
                "average_overall_rating" to averageRating,
            )
        )
    }
}
