package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.repository.vo.Backend

fun Backend.ProductCommentResp.toReviewProductBean(): ReviewProductBean {
    return ReviewProductBean(
        product_title, product_image_url, sku,
        sku, order_source_id, order_number, is_sign()
    ).apply {
        //是否需要回显，已存在的review数据
        setSelectOptions(this@toReviewProductBean.selected_options)
    }
}
