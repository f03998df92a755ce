/*
 * Turns a review into one CommentMediaBean per attached media item, copying the review's date, id,
 * rating, reviewer, body, purchase options and helpful state onto every page. A review with no
 * media yields an empty list, so callers get no viewer pages rather than a blank one.
 */
package com.calvivel.app.ui.detail.review

import com.calvivel.app.repository.vo.Backend

/** The customer's own review as viewer pages, each carrying its product's id. */
fun Backend.CommentedProBean.toCommentMediaBean(): List<CommentMediaBean> = medias.map {
    // Arguments are positional here, so their order must follow the CommentMediaBean constructor's
    // parameter order.
    CommentMediaBean(created_at, id, it, rating, reviewer_name, body, buyOptions(), product_id, is_helpful, helpful_count)
}

abstract class CommentItemMapper {
    companion object {

        @JvmStatic
        fun toCommentMediaBeans(commentItem: Backend.CommentItem): List<CommentMediaBean> {
            // Unlike the extension above, no product id is passed here, and buyOptions() is called
            // again for each media item.
            return commentItem.medias.map {
                CommentMediaBean(
                    createdAt = commentItem.created_at,
                    commentId = commentItem.id,
                    media = it,
                    rating = commentItem.rating,
                    reviewerName = commentItem.reviewer_name,
                    body = commentItem.body,
                    buyOpt = commentItem.buyOptions(),
                    is_helpful = commentItem.is_helpful,
                    helpful_count = commentItem.helpful_count
                )
            }
        }
    }
}
