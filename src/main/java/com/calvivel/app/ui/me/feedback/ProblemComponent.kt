/*
 * Models one selectable feedback problem that can hold nested child problems, passing 1202 to its
 * base and using the title as id. Selection sits in an observable field so bound views see
 * toggles, and equality and hashing cover every constructor property.
 */
package com.calvivel.app.ui.me.feedback

import androidx.databinding.ObservableField
import com.calvivel.app.common.viewholder.Component2

@Suppress("EqualsOrHashCode")
data class ProblemComponent(
        val title: String = "",
        var remark: String = "",
        val children: MutableList<ProblemComponent> = mutableListOf(),
        val selected: ObservableField<Boolean> = ObservableField(false),
        val probClass: Int = 0,
        val parentName: String = "",
        var showTopLine: Boolean = false) : Component2(1202) {
    init {
        id = title
    }

    fun toggleSelected() {
        // The !! throws if the field was ever set to null; otherwise it flips false to true and
        // back.
        selected.set(!selected.get()!!)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProblemComponent) return false

        if (title != other.title) return false
        if (remark != other.remark) return false
        if (children != other.children) return false
        // Compares the field objects with their own equals, not their current Boolean values.
        if (selected != other.selected) return false
        if (probClass != other.probClass) return false
        if (parentName != other.parentName) return false
        if (showTopLine != other.showTopLine) return false

        return true
    }

    /**
     * Matches the properties equals checks, so equal components hash alike; changing remark,
     * showTopLine or children changes the hash while stored in hashed collections.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + remark.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + probClass
        result = 31 * result + parentName.hashCode()
        result = 31 * result + showTopLine.hashCode()
        return result
    }
}
