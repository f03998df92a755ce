/*
 * A list item of type 5 holding a title. Equality and hash rest on the title alone, so two items
 * with equal titles compare equal.
 */
package com.calvivel.app.common.viewholder

class SimpleTitleComponent(
    val title: String
) : Component2(type = 5) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleTitleComponent) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "TitleComponent(title=$title)"
    }
}
