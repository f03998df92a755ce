package com.calvivel.app.repository.vo

/** The metafield product_option_merger; kept as parsed. */
class ProductOptionMerger
