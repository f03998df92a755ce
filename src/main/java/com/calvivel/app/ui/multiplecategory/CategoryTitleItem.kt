package com.calvivel.app.ui.multiplecategory

/** A title row of the category menu (style "title"), with a link to more when [moreEnable]. */
data class CategoryTitleItem(val moreEnable: Boolean) : CategoryBaseComponent(1501)
