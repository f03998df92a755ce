/*
 * Holds one tab's second-level rows and its flattened third-level components.
 */
package com.calvivel.app.ui.multiplecategory

data class AllCategoryInfoBean(
    val tab: String,
    val levelSecondItems: List<LevelSecondInfoBean>,
    val levelThirdItems: List<CategoryBaseComponent>
)
