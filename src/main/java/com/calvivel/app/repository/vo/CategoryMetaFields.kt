/*
 * Holds an optional category config, converted from menu meta fields; null stays null.
 */
package com.calvivel.app.repository.vo

data class CategoryMetaFields(
    val menu_config: CategoryConfig? = null
) {
    constructor(metaFields: MenuMetaFields) : this(
        menu_config = metaFields.menu_config?.let {
            CategoryConfig(it)
        }
    )
}
