/*
 * Shared base for review form items, holding selection state, text fields and an observable
 * checked flag.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.databinding.ObservableBoolean
import com.calvivel.app.common.viewholder.Component2

abstract class ReviewItemBase(private val viewType: Int) : Component2(viewType) {

    val checked = ObservableBoolean(false)

    var isSelected = false
    var content = ""
    var title = ""
    /**
     * Is -1 unless a subclass overrides it.
     */
    open val maxCount:Int
        get() = -1
}
