/*
 * Top-bar home component wrapping an optional TopTitleVo.
 */
package com.calvivel.app.repository.vo

class TopBarComponent(val topTitleVo: TopTitleVo?) : BaseHomeComponent<VoMarker>(Component.TYPE_TOP_BAR, "topbar") {

    /**
     * Two bars match when their titles are equal, including both null.
     */
    override fun areContentsTheSame(component: BaseHomeComponent<*>): Boolean {
        with(component as TopBarComponent) {
            return topTitleVo == this@TopBarComponent.topTitleVo
        }
    }
}
