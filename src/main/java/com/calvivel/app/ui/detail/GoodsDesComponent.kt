/*
 * Component2 data class holding one title string; equal titles compare equal.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.common.viewholder.Component2

data class GoodsDesComponent(
    val title: String
) : Component2(2103)
