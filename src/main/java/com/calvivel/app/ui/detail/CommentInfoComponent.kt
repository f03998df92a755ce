/*
 * Wraps an optional comment response as a detail component with an empty id.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.Backend

data class CommentInfoComponent(
    val comment: Backend.CommentResp? // 评论内容
) : DetailComponent(217) {
    init {
        id = ""
    }
}
