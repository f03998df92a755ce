/*
 * Renders the detail page's model selector: bind casts the item to SelectedModelsData and pushes
 * each ModelInfo title and the selected index into the selector view, while picks go back to
 * DetailViewModel.
 */
package com.calvivel.app.ui.detail.vh

import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.SelectedModelsData
import app.databinding.ModelSelectedBinding
import com.calvivel.app.repository.vo.ModelInfo

class DetailSelectedModelsComponentViewHolder(
    private val parent: ViewGroup
) : BaseViewHolder(R.layout.detail_select_model_item, parent) {

    /**
     * Set once per holder; lifecycleOwner is read at click time, so picks reach the current
     * DetailViewModel or are dropped when there is none.
     */
    init {
        (binding as ModelSelectedBinding).modelSelectedView.mOnItemSelectedListener = {
            (lifecycleOwner as DetailViewModel?)?.selectModel(it)
        }
    }

    override fun bind(model: Any) = bindData(model as SelectedModelsData)

    fun bindData(data: SelectedModelsData) {
        (binding as ModelSelectedBinding).modelSelectedView.setItems(data.models.map { (it as ModelInfo).title }, data.selectedIndex)
    }
}
