/*
 * Wraps a list of arrival entries as a detail component with view type 213; equality and hash
 * depend only on that list, so two instances with equal lists compare equal.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.SkuArriveInfo

class SkuArriveData(val arriveInfos: List<SkuArriveInfo>) : DetailComponent(213) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkuArriveData) return false
        if (arriveInfos != other.arriveInfos) return false
        return true
    }

    override fun hashCode(): Int {
        return arriveInfos.hashCode()
    }

    override fun toString(): String {
        return "ProductArriveInfoComponent(arriveInfos=$arriveInfos)"
    }
}
