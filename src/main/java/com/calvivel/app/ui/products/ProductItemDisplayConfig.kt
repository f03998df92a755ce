/*
 * Holds display switches shared by product cells and their media pages, and turns pageCode and
 * moduleName into the page properties used for reporting. hideColorOption, hideReview and
 * itemWidth are var, so they can change after construction.
 */
package com.calvivel.app.ui.products

import com.calvivel.app.thirds.report.buildPageProperties

import org.json.JSONObject

data class ProductItemDisplayConfig(
    var hideColorOption: Boolean = false,
    var hideReview: Boolean = true,
    var itemWidth: Int = -1,
    val pageCode: String = "",
    val moduleName: String = "",
    val tagMode: Int = 3,
    val enableCoverSwiper: Boolean = false,
    val enablePlayVideo: Boolean = true,
    val showCartIcon: Boolean = false,
    val hideActTag: Boolean = false,
    val showActivityCard: Boolean = true,
    val showFunctionTag: Boolean = true,
    val showProductTitle: Boolean = true,

    ) {

    fun toReportJson(): JSONObject {
        return buildPageProperties(pageCode, moduleName)
    }
}
