/*
 * Binds the home top bar to the holder's lifecycleOwner, cast to HomeViewModel, and to the
 * fragment. The first bind also registers an observer on the global top-title LiveData, which
 * rebinds the bar whenever non-empty title blocks arrive.
 */
package com.calvivel.app.ui.home.vh

import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.TopBarBinding
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.TopBarComponent
import com.calvivel.app.ui.home.HomeFragment
import com.calvivel.app.ui.home.HomeViewModel

class TopBarComponentViewHolder(
    private val parent: ViewGroup, val fragment: HomeFragment
) : BaseViewHolder(
    R.layout.home_topbar_item, parent
) {
    /**
     * This prevents a new observer from being added each time a recycled holder is bound again.
     */
    private var titleObserved = false

    override fun bind(data: Any) {
        bindComponent(data as TopBarComponent)
    }

    fun bindComponent(data: TopBarComponent) {
        (binding as TopBarBinding).topBar.bind(lifecycleOwner!! as HomeViewModel, fragment)
        if (titleObserved) return
        titleObserved = true
        // The observer is scoped to the parent view's lifecycle owner; binding before the parent
        // is attached to one throws.
        GlobalConfigMgr.getTopTitleLiveData().observe(parent.findViewTreeLifecycleOwner()!!) {
            // Null or empty title blocks are ignored, so the bar keeps its last binding.
            if (it?.blocks.isNullOrEmpty()) return@observe
            (lifecycleOwner as HomeViewModel?)?.let { vm ->
                (binding as TopBarBinding).topBar.bind(vm, fragment)
            }
        }
    }
}
