package com.calvivel.app.thirds.report.sensor

import org.json.JSONObject

/**
 * A page that Sensors reports on. Every member has a default, so a page overrides only what it
 * knows: its code, its name, or extra properties sent with its page events.
 */
interface ScreenTrackable {

	fun getPageName(): String = javaClass.simpleName

	fun getPageCode(): String = getPageName()

	fun getScreenUrl(): String = javaClass.name

	fun getSensorsProperties(): Map<*, *> = emptyMap<String, Any?>()

	fun getTrackProperties(): JSONObject = JSONObject(
		getSensorsProperties() + mapOf("page_code" to getPageCode(), "page_name" to getPageName())
	)
}
