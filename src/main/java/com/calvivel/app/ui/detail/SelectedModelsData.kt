/*
 * Holds a list of models and the index of the selected one as a single detail list entry, with
 * equality over both so a change in either makes a different entry.
 */
package com.calvivel.app.ui.detail

class SelectedModelsData constructor(
    val models: List<*>,
    val selectedIndex: Int
) : DetailComponent(215) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedModelsData) return false

        // models is compared with List equality, element by element, and selectedIndex is never
        // checked against the list's bounds.
        if (models != other.models) return false
        if (selectedIndex != other.selectedIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = models.hashCode()
        result = 31 * result + selectedIndex
        return result
    }

    override fun toString(): String {
        return "SelectedModelComponent(models=$models, selectedIndex=$selectedIndex)"
    }

}
