/*
 * Holds a single non-null SKU string for one variant entry.
 */
package com.calvivel.app.repository.vo

class VariantSkuNode(val sku: String)
