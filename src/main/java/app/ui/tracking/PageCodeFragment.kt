/*
 * A tracked fragment that also reports a page code, resolved from this instance through
 * PageCodeDefaults.
 */
package app.ui.tracking

import com.calvivel.app.thirds.report.sensor.PageCodeDefaults

/**
 * 用于需要上报埋点事件并携带 page_code 参数上报的 [Fragment]
 */
abstract class PageCodeFragment : TrackableFragment(), SensorsPage {

	override fun getPageCode(): String = PageCodeDefaults.resolvePageCode(this)

}
