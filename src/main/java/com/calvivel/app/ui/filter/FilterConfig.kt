/*
 * Builds the starting product filter lists and turns filter keys into metafield keys; on a
 * multi-site setup only the availability filter is used, otherwise the two sales_country_list
 * metafield filters are added.
 */
package com.calvivel.app.ui.filter

import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.vo.MetafieldFilter
import com.calvivel.app.repository.vo.ProductFilter

internal fun defaultFilters(): List<ProductFilter> = listOf(
    ProductFilter(available = true),
    ProductFilter(productMetafield = MetafieldFilter("Product", "sales_country_list", "ALL")),
    ProductFilter(productMetafield = MetafieldFilter("Product", "sales_country_list", AccountMgr.getCountryCode()))
)

internal fun defaultSiteFilters(): List<ProductFilter> {
    return if (MultiSitesMgr.isMultiSite()) {
        listOf(ProductFilter(available = true))
    } else {
        defaultFilters()
    }
}

fun String.parseFilterKey(): MetafieldKey? {
    // After removing either prefix, exactly two dot-separated parts are needed:
    // "filter.p.m.custom.color" gives MetafieldKey("custom", "color"), while "filter.v.price"
    // splits into three parts and gives null.
    return replace("filter.p.m.", "")
        .replace("filter.v.m.", "")
        .split('.')
        .takeIf { it.size == 2 }
        ?.let {
            MetafieldKey(it[0], it[1])
        }
}
