package com.calvivel.app.thirds.report.sensor

import androidx.fragment.app.Fragment

/**
 * Page codes of pages that name none: the page's own name where it tracks one, else its class.
 */
object PageCodeDefaults {

	fun resolvePageCode(fragment: Fragment): String =
		(fragment as? ScreenTrackable)?.getPageName()?.takeIf { it.isNotEmpty() }
			?: fragment.javaClass.simpleName
}
