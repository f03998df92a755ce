package com.calvivel.app.common.viewholder

class TitleComponent2(
    val title: String
) : Component2(type = 5) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleComponent2) return false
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
