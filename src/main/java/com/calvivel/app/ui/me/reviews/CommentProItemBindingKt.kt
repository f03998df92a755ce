package com.calvivel.app.ui.me.reviews

import android.view.View
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.me.reviews.CommentProItemBinding

fun CommentProItemBinding.bindCommentProItem(bean: Backend.CommentedProBean) {
    this.comment = bean
    val dateText = bean.buySku()
    if (dateText.isNullOrEmpty()) {
        dateView.visibility = View.GONE
    } else {
        dateView.visibility = View.VISIBLE
        dateView.text = dateText
    }
}
