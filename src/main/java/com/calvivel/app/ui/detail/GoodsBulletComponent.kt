/*
 * Detail-page Component2 holding an untyped list of bullet entries.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.common.viewholder.Component2

data class GoodsBulletComponent(
    val list: List<Any>
) : Component2(2102)
