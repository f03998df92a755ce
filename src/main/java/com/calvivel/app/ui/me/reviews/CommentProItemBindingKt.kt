/*
 * Binds the reviewed-product row: passes the bean to setComment, then shows buySku()'s text in
 * dateView, or hides dateView when that text is null or empty.
 */
package com.calvivel.app.ui.me.reviews

import android.view.View
import com.calvivel.app.repository.vo.Backend
import app.databinding.CommentItemBinding7

fun CommentItemBinding7.bindCommentProItem(bean: Backend.CommentedProBean) {
    setComment(bean)
    val dateText = bean.buySku()
    if (dateText.isNullOrEmpty()) {
        dateView.visibility = View.GONE
    } else {
        dateView.visibility = View.VISIBLE
        dateView.text = dateText
    }
}
