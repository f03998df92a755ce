/*
 * Deferred action that, when invoked, applies the stored helpful flag and count to the comment
 * through updateHelpfulStatus.
 */
package com.calvivel.app.ui.detail.vh

import com.calvivel.app.repository.vo.Backend

/**
 * 更新评论Helpful，点赞
 */
internal class DetailCommentInfoViewHolderClosure7x1x1(
    private val comment: Backend.CommentItem,
    private val setHelpful: Int,
    private val setHelpfulCount: Int,
):()->Unit{
    override fun invoke() {
        comment.updateHelpfulStatus(setHelpful,setHelpfulCount)
    }
}
