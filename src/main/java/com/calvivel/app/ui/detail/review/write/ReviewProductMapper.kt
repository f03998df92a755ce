/*
 * Converts backend product and review records into the beans the write-review screen uses, each
 * carrying the record's selected options with null replaced by an empty list.
 * toReviewedProductBean keeps only the URLs of non-video media and drops the null ones. It sets
 * the metrics flag to 1 when body_metrics is present. It turns fitting into a small JSON string:
 * "small" becomes {"fitting":1}, while a null or unknown value gives an empty string.
 */
package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.repository.vo.Backend

/**
 * Only this mapper sets signStatus, 1 when is_sign() is true and 0 otherwise, and it passes no
 * product id.
 */
fun Backend.ProductCommentResp.toReviewProductBean(): ReviewProductBean {
    return ReviewProductBean(
        product_title, product_image_url, sku = sku,
        orderId = order_source_id, orderNum = order_number, signStatus = if (is_sign()) 1 else 0
    ).apply {
        //是否需要回显，已存在的review数据
        selectOptions = this@toReviewProductBean.selected_options.orEmpty()
    }
}

fun Backend.PendingCommentProBean.toReviewProductBean(): ReviewProductBean =
    ReviewProductBean(product_title, product_image_url, product_id, sku, order_source_id, order_number).apply {
        selectOptions = this@toReviewProductBean.selected_options.orEmpty()
    }

fun Backend.CommentedProBean.toReviewProductBean(): ReviewProductBean =
    ReviewProductBean(product_title, product_image_url, product_id, sku, order_source_id, order_number).apply {
        selectOptions = this@toReviewProductBean.selected_options.orEmpty()
    }

/** The customer's review as the writer edits it: text, pictures, video, stars, its two switches and its fit (the fit module's value). */
fun Backend.CommentedProBean.toReviewedProductBean(): ReviewedProductBean =
    ReviewedProductBean(
        body, medias.filter { !it.isVideo }.mapNotNull { it.url }, video, rating,
        if (body_metrics != null) 1 else 0, anonymous, id,
        mapOf("true_to_size" to 0, "small" to 1, "large" to 2)[fitting]?.let { "{\"fitting\":$it}" }.orEmpty()
    ).apply { selectOptions = this@toReviewedProductBean.selected_options.orEmpty() }
