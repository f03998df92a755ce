/*
 * Shows a list component as a vertical RecyclerView with one text row per entry. The holder wraps
 * the component's list in DetailListViewModel and builds a GoodsRowsAdapter over that view model's
 * items. The adapter inflates one layout for every row and leaves filling it to a bindRow lambda,
 * which the picture holder reuses.
 */
package com.calvivel.app.ui.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LabelItemBinding
import app.databinding.RecyclerListBinding
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.vo.KeyValuePair

/**
 * A bullet list of the Details / Materials & Care sheet: one "key: value" line per entry.
 */
class GoodsInfoViewHolder(private val parent: ViewGroup) :
    BaseViewHolder(R.layout.item_goods_bullet_layout, parent) {

    override fun bind(data: Any?) {
        // Data must be a GoodsBulletComponent; null or any other type makes this cast throw.
        val viewModel = DetailListViewModel((data as GoodsBulletComponent).list)
        (binding as RecyclerListBinding).setViewModel(viewModel)
        (binding as RecyclerListBinding).recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // A KeyValuePair with key "Fabric" and value "Cotton" shows as "Fabric: Cotton"; any
            // other entry shows its toString().
            adapter = GoodsRowsAdapter(viewModel.items, R.layout.item_goods_key_value_text) { row, item ->
                (row as LabelItemBinding).setLabel(
                    if (item is KeyValuePair) "${item.key}: ${item.value}" else item.toString()
                )
            }
        }
    }
}

/** The rows of one list of the sheet, each bound from its entry by [bindRow]. */
internal class GoodsRowsAdapter<T>(
    private val items: List<T>,
    private val layoutId: Int,
    private val bindRow: (androidx.databinding.ViewDataBinding, T) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        object : BaseViewHolder(layoutId, parent) {
            @Suppress("UNCHECKED_CAST")
            override fun bind(data: Any?) {
                bindRow(binding, data as T)
                // Applies what bindRow set right away rather than at the next frame, so the row is
                // laid out with its content.
                binding.executePendingBindings()
            }
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
