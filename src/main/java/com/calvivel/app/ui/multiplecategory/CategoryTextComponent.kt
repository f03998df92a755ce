/*
 * Text row component for view type 1504, carrying only a name.
 */
package com.calvivel.app.ui.multiplecategory

data class CategoryTextComponent(
    val name: String
) : CategoryBaseComponent(1504)
