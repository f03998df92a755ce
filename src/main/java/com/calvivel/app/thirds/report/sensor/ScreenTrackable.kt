package com.calvivel.app.thirds.report.sensor

import org.json.JSONObject

/**
 * A page that Sensors reports on. Every member has a default, so a page overrides only what it
 * knows: its code, its name, or extra properties sent with its page events.
 */
interface ScreenTrackable {

	fun getScreenName(): String = javaClass.simpleName

	fun getPageName(): String = getScreenName()

	fun getPageCode(): String = getPageName()

	/** A page at the top of the app (a tab), as opposed to one opened from another. */
	fun isTopLevelPage(): Boolean = false

	fun getScreenUrl(): String = javaClass.name

	fun getSensorsProperties(): Map<*, *> = emptyMap<String, Any?>()

	fun getTrackProperties(): JSONObject = JSONObject(
		getSensorsProperties() + mapOf("page_code" to getPageCode(), "page_name" to getPageName())
	)
}
