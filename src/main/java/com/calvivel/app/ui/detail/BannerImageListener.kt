/*
 * Holds a media list and a match map as a detail component whose view type is passed in. equals,
 * hashCode and toString all cover the type, the media list and the map.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.MatchProBean
import com.calvivel.app.repository.vo.ProductMediaVo

class BannerImageListener(
    type: Int,
    val medias: List<ProductMediaVo>,
    val matchProsMap: HashMap<String, List<MatchProBean>>
) : DetailComponent(type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerImageListener) return false
        if (type != other.type) return false
        if (medias != other.medias) return false
        if (matchProsMap != other.matchProsMap) return false
        return true
    }

    /**
     * Folds the type, the media list and the map together with multiplier 31.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + medias.hashCode()
        result = 31 * result + matchProsMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductImagesComponent(type_=$type, medias=$medias, matchProsMap=$matchProsMap)"
    }

}
