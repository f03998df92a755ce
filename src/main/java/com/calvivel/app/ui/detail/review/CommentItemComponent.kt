/*
 * Wraps one comment as an adapter component of view type 800, identified by the comment id, and
 * reports a helpful-flag change as a partial update.
 */
package com.calvivel.app.ui.detail.review

import android.util.ArrayMap
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.vo.Backend

class CommentItemComponent(val comment: Backend.CommentItem) : Component2(800) {

    init {
        id = comment.id
    }

    override fun changePreload(newComp: Component2): Any? {
        val new = newComp as CommentItemComponent
        val map = ArrayMap<String, Any?>()
        // Only an is_helpful change yields a payload, keyed "isHelpful" and holding the new
        // component; otherwise null.
        if (comment.is_helpful != new.comment.is_helpful)
            map["isHelpful"] = new
        return if (map.isEmpty()) null else map
    }

    /**
     * Equality and hash use only comment.id, so components for the same comment compare equal even
     * when content differs.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is CommentItemComponent -> comment.id == other.comment.id
            else -> false
        }
    }
    override fun hashCode(): Int = comment.id.hashCode()

    override fun toString(): String = "CommentItemComponent(comment=$comment)"
}
