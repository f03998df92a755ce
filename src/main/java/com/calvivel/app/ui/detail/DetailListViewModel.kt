package com.calvivel.app.ui.detail

/**
 * The entries of one bullet list of the Details / Materials & Care sheet, as its row's binding
 * (item_goods_bullet_layout) holds them.
 */
class DetailListViewModel(val items: List<Any>)
