/*
 * Shows one tab's category menu as a vertical list of second-level groups beside a two-column grid
 * of third-level items, both fed from a view model scoped to the activity and so shared with other
 * tabs. The tab name read in onCreate filters every event, so each fragment reacts only to its own
 * tab. Grid scrolls report the item at the leading edge through selectTabItem, and the resulting
 * selectedItem updates move the group list, plus the grid when the choice came from the group
 * list.
 */
package com.calvivel.app.ui.multiplecategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListBaseBinding
import app.ui.tracking.TrackableFragment
import com.calvivel.app.R
import com.calvivel.app.ui.common.ViewModelFactories
import logging.Logger

class CategoryMenuFragment : TrackableFragment() {
    private var binding: ListBaseBinding? = null
    /**
     * Both adapters are created lazily and live as long as the fragment, not the view, which is
     * why onDestroyView detaches them.
     */
    private val level3Adapter by lazy { CategoryMultiTypeAdapter(viewModel) }
    private val level2Adapter by lazy { CategoryAdapter(viewModel) }
    private val viewModel: MultipleCategoryViewModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { ViewModelFactories.getFactory() })
    private var tabName: String? = null

    fun getTitle(): String? {
        return "分类菜单"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty tab name leaves the observers and the scroll listener doing nothing.
        tabName = arguments?.getString("extra_tab_name", "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.category_menu_fragment, container, false)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the fragment-lived adapters lets them drop the destroyed RecyclerViews.
        binding?.recyclerView?.adapter = null
        binding?.recyclerViewSecond?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? AppCompatActivity)?.also {
            it.setSupportActionBar(null)
        }
        binding!!.lifecycleOwner = viewLifecycleOwner
        setupRecyclerViews()
        observeLiveData()
    }

    private fun observeLiveData() {
        viewModel.categories.observe(viewLifecycleOwner) {
            // categories maps tab names to beans, so only this tab's entry is submitted.
            if (tabName.isNullOrEmpty()) return@observe
            it[tabName]?.let { bean->
                level3Adapter.submitList(bean.levelThirdItems)
                level2Adapter.submitList(bean.levelSecondItems)
            }
        }
        viewModel.selectedItem.observe(viewLifecycleOwner) {
            // Selections belonging to another tab are ignored.
            if (tabName.isNullOrEmpty() || tabName != it.parentTitle) return@observe
            Logger.log("curSelectSed:" + it.parentTitle + "-----" + it.levelSecondTitle + "----" + it.level2ndCheckedPos)
            // chosen by scrolling the grid: only the group list follows; chosen in the group list: the grid goes to the group
            if (it.isScroll) {
                (binding?.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    it.level2ndCheckedPos,
                    (binding?.linearLayout?.height ?: 0) / 2
                )
                // Returning here keeps a scroll-driven selection from moving the grid the user is
                // scrolling, which would feed back into onScrolled.
                return@observe
            }
            val index = viewModel.findThirdItemIndex(it)
            // A negative index means the group has no matching grid item, so neither list moves.
            if (index < 0) return@observe
            (binding?.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                it.level2ndCheckedPos,
                (binding?.linearLayout?.height ?: 0) / 2
            )
            Logger.log("curSelectSed position:$index")
            (binding?.recyclerViewSecond?.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                index,
                0
            )
        }

    }

    private fun setupRecyclerViews() {
        // Without an attached context, neither list gets an adapter or layout manager.
        val context = context ?: return
        binding?.recyclerView?.adapter = level2Adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.recyclerViewSecond?.adapter = level3Adapter
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        // The lookup asks the adapter how many of the two columns each item spans.
        layoutManager.spanSizeLookup = CategorySpanSizeLookup(level3Adapter)
        binding?.recyclerViewSecond?.layoutManager = layoutManager
        binding?.recyclerViewSecond?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // tabs is true only when the grid is idle, and false while dragging or settling.
                viewModel.tabs.value = newState == RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Callbacks with no vertical movement are skipped.
                if (dy == 0) return
                val position = (recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
                val position2 = (recyclerView.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                // A position of -1 means no item is fully visible, so nothing is selected.
                if (position < 0 || tabName.isNullOrEmpty()) return
                Logger.log("curSelectSed position:$position $position2 DY:$dy")
                // Select the item at the edge the list is scrolling towards
                tabName?.let { viewModel.selectTabItem(it, if(dy > 0) position2 else position) }
            }
        })
    }
}
