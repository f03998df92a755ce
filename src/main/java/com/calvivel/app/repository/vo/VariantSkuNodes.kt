/*
 * Groups a list of VariantSkuNode entries under the nodes property.
 */
package com.calvivel.app.repository.vo

class VariantSkuNodes(val nodes: List<VariantSkuNode>)
