package app.ui.tracking

/**
 * A page whose Sensors events carry its page code.
 */
interface SensorsPage {
	fun getPageCode(): String
}
