package com.calvivel.app.repository.vo

/**
 *      menu菜单-自定义内容
 * @param menu_config     自定义菜单内容Bean
 */
data class MenuMetaFields(val menu_config: MenuConfig? = null)
