/*
 * Base type that carries a list of selected options, which is empty until one is assigned.
 */
package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.repository.vo.SelectedOption

abstract class SelectOptionsHolder {
    var selectOptions: List<SelectedOption> = emptyList()
}
