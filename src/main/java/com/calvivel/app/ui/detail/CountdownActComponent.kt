/*
 * Bundles a product, its countdown settings and an overHeight value into one detail component.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.CountdownSettings
import com.calvivel.app.repository.vo.Product

data class CountdownActComponent(
    val product: Product,
    val actSettings: CountdownSettings,
    val overHeight: Int
) : DetailComponent(219)
