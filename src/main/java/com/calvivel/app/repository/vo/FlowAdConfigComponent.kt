/*
 * Wraps a backend feed config as a home component at a given position.
 */
package com.calvivel.app.repository.vo

class FlowAdConfigComponent(val config: Backend.HomeFlowAdConfigBean, position: Int): BaseHomeComponent<ProductBlock>(Component.TYPE_FLOW_AD_CONFIG,"flow_ad") {

    init {
        // Title "Sale" with pos 3 gives "Sale-3"; a null title appears as "null" here.
        id = "${config.title}-${config.pos}"
        name = "瀑布流运营位"
        this.position = position
        moduleTitle = config.title ?: ""
        sectionName = "You May Also Like"
    }
}
