package tracking

import com.calvivel.app.repository.vo.Product
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure

/** The colour swatches of a product card: a swatch chosen, and a touch that starts on the row. */
object ColorSkcTracker {

    fun trackSkcClick(pageCode: String, skc: String?, product: Product) {
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ProductCardColorClick",
            ProductExposure.buildProperties(product) + mapOf("page_code" to pageCode, "skc" to skc.orEmpty())
        )
    }

    fun trackTouchDown(pageCode: String, product: Product) {
        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ProductCardColorTouch", ProductExposure.buildProperties(product) + ("page_code" to pageCode)
        )
    }
}
