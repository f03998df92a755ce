package com.calvivel.app.ui.detail.review

import com.calvivel.app.repository.vo.Backend

abstract class CommentItemMapper {
    companion object {

        @JvmStatic
        fun toCommentMediaBeans(commentItem: Backend.CommentItem): List<CommentMediaBean> {
            return commentItem.medias.map {
                CommentMediaBean(
                    createTime = commentItem.created_at,
                    commentId = commentItem.id,
                    mediaUrl = it,
                    rate = commentItem.rating,
                    reviewerName = commentItem.reviewer_name,
                    body = commentItem.body,
                    sku = commentItem.buyOptions(),
                    reviewImgUrl = "",
                    isHelpful = commentItem.is_helpful,
                    helpfulCount = commentItem.helpful_count
                )
            }
        }
    }
}
