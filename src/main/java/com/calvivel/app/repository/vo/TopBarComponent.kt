package com.calvivel.app.repository.vo

class TopBarComponent(val topTitleVo: TopTitleVo?) : BaseHomeComponent<VoMarker>(113, "topbar") {

    override fun areContentsTheSame(component: BaseHomeComponent<*>): Boolean {
        with(component as TopBarComponent) {
            return topTitleVo == this@TopBarComponent.topTitleVo
        }
    }
}
