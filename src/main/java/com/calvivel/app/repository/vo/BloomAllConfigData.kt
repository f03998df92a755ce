/*
 * Groups the menu, home module, global and collection filter configuration, with empty or null
 * defaults.
 */
package com.calvivel.app.repository.vo

data class BloomAllConfigData (
        val menu: List<MenuConfigVo> = ArrayList(),
        val home: List<HomeModule> = ArrayList(),
        val global: GlobalConfigData? = null,//全局配置参数
        val lpfilter:CollectionFilterConfig? = null
)
