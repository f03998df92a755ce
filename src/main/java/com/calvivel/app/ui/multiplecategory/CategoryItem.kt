package com.calvivel.app.ui.multiplecategory

/** A full-width image of the category menu (style "image_full_screen"); its title shows when [isVisible]. */
data class CategoryItem(val isVisible: Boolean) : CategoryBaseComponent(1502)
