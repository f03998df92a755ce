/*
 * Carries a model's basic info as a detail component with view type 209. Its id is copied from the
 * info, and equality and hash depend on that info object alone.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.ModelBasicInfo

class ModelInfoData(
    val modelInfo: ModelBasicInfo
) : DetailComponent(209) {

    init {
        id = modelInfo.id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelInfoData) return false
        if (modelInfo != other.modelInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return modelInfo.hashCode()
    }

    override fun toString(): String {
        return "ProductModelInfoComponent(modelInfo=$modelInfo)"
    }
}
