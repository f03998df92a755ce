/*
 * Selects product variants matching chosen options: a variant matches only when every given option
 * is found on it, so an empty option set matches every non-null variant.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.ProductVariants
import com.calvivel.app.repository.vo.SelectedOption

/**
 * First non-null available variant having all opts, or null when none.
 */
internal fun ProductVariants.findAvailableVariant(opts: Collection<SelectedOption>): ProdVariant? =
    nodes.firstOrNull { it != null && it.hasAllOptions(opts) && it.productAvailable() }

internal fun ProductVariants.filterVariants(opts: Collection<OptionItem>): List<ProdVariant> =
    nodes.filter { matchesAllOptions(it, opts) }.filterNotNull()

fun matchesAllOptions(
    variant: ProdVariant?,
    opts: Collection<OptionItem>
): Boolean {
    if (variant == null) return false
    val matchCount = opts.count { variant.hadOption(it.optType, it.name) }
    return matchCount == opts.size
}

internal fun ProdVariant.hasAllOptions(opts: Collection<SelectedOption>): Boolean {
    val matchCount = opts.count { hadOption(it.name, it.value) }
    return matchCount == opts.size
}
