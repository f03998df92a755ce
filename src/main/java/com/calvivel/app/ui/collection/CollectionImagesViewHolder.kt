/*
 * Shows a row of image blocks on the collection page and mirrors each block's selected flag onto a
 * matching highlight view. One property-changed callback is registered on every block's selected
 * ObservableBoolean in onAttach and after each bind, and is removed in onDetach. When a flag
 * flips, the callback finds that block's position and shows or hides the view at the same
 * position. Tapping a block either asks the page's view model to select it, if the block has a
 * filter, or navigates to its link.
 */
package com.calvivel.app.ui.collection

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import app.databinding.ImagesLinearBinding
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.repository.vo.ImageBlock
import com.calvivel.app.repository.vo.ImagesLinearComponent
import com.calvivel.app.ui.home.vh.ImageListViewHolder
import kotlin.collections.getOrNull

class CollectionImagesViewHolder(parent: ViewGroup) : ImageListViewHolder(parent, "商品集合页") {
    private val selectionListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val binding = binding as ImagesLinearBinding
            val images = binding.images ?: return
            // The position comes from matching the sender against each block's selected
            // observable; when nothing matches, indexOfFirst gives -1.
            val index = images.blocks?.indexOfFirst { it.selected == sender } ?: return
            val dividers = listOf(binding.dividerTop, binding.dividerBottom, binding.overlayOne, binding.overlayTwo)
            // Block 0 drives dividerTop, 1 dividerBottom, 2 overlayOne and 3 overlayTwo; a fifth
            // block or an index of -1 finds no view, and the callback returns.
            val paddingArea = dividers.getOrNull(index) ?: return
            (sender as ObservableBoolean).let {
                paddingArea.visibility = if (it.get()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onAttach() {
        super.onAttach()
        val blocks = (binding as ImagesLinearBinding).images?.blocks ?: return
        blocks.forEach { it.selected.addOnPropertyChangedCallback(selectionListener) }
    }

    override fun onDetach() {
        super.onDetach()
        val blocks = (binding as ImagesLinearBinding).images?.blocks ?: return
        blocks.forEach { it.selected.removeOnPropertyChangedCallback(selectionListener) }
    }

    override fun bind(data: Any) = bindImages(data as ImagesLinearComponent)

    override fun bindImages(data: ImagesLinearComponent) {
        (binding as ImagesLinearBinding).images?.blocks?.forEach { it.selected.removeOnPropertyChangedCallback(selectionListener) }
        super.bindImages(data)
        val blocks = (binding as ImagesLinearBinding).images?.blocks ?: return
        blocks.forEach { it.selected.addOnPropertyChangedCallback(selectionListener) }
    }

    override fun openBlockLink(block: ImageBlock) {
        // we know lifecycle owner is CollectionViewModel
        (lifecycleOwner as CollectionViewModel?)?.also {
            // The filter wins: a block with both a filter and a link only selects and never
            // navigates.
            when {
                block.filter.isNotEmpty() -> it.selectBlock(block)
                block.link.isNotEmpty() -> binding.root.findViewNavController()?.navigateToUrl(
                    Uri.parse(block.link)
                )
            }
        }
    }
}
