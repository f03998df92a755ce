package com.calvivel.app.repository.vo

class FlowAdConfigComponent(val config: Backend.HomeFlowAdConfigBean,type: Int): BaseHomeComponent<ProductBlock>(110,"flow_ad") {

    init {
        id = "${config.title}-${config.pos}"
        name = "瀑布流运营位"
        position = type
        moduleTitle = config.title ?: ""
        sectionName = "You May Also Like"
    }
}
