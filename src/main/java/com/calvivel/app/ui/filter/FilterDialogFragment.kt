/*
 * Shows a full-width, bottom-anchored dialog where the user picks filters for its parent screen.
 * It shares a filter view model with the parent fragment: the collection variant when the parent
 * is a CollectionFragment, the search variant otherwise. The view model's filter list feeds the
 * adapter. When its loading flag turns true, the selected filters are posted to the parent as a
 * fragment result, the flag is cleared and the reset button is refreshed. State is restored from
 * arguments in onCreate, before any observer is attached.
 */
package com.calvivel.app.ui.filter

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.ui.collection.CollectionFragment
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.widget.DividerItemDecoration
import app.databinding.ProductListBinding
import logging.Logger
import app.ui.tracking.SensorsBaseFragment
import app.ui.tracking.TrackableFragment

/**
 * Bottom dialog listing the available filters, with a button to clear the selected ones.
 * Uses the filter view model of the parent fragment.
 */
class FilterDialogFragment : SensorsBaseFragment() {

  override fun getPageName(): String = "商品筛选"

  companion object {
    /**
     * REQ_FILTER keys the result sent to the parent and EXTRA_FILTER keys the selected list inside
     * it; the other two keys are only cleared in onDestroyView.
     */
    private const val REQ_FILTER = "req_filter_args"
    private const val REQ_CLEAR_FILTER = "req_clear_filter_args"
    private const val EXTRA_FILTER = "extra_filter_args"
    private const val EXTRA_TAGS = "extra_tags_args"
  }

  /**
   * Both delegates are scoped to the parent fragment, so the dialog and its parent share one
   * instance; requireParentFragment throws if the dialog is not hosted by a fragment.
   */
  private val collectionFilterVmLazy = viewModels<TopSelectedFilterViewModel>(
    ownerProducer = { requireParentFragment() },
    factoryProducer = { ViewModelFactories.getFactory() }
  )

  private val searchFilterVmLazy = viewModels<SearchFilterViewModel>(
    ownerProducer = { requireParentFragment() },
    factoryProducer = { ViewModelFactories.getFactory() }
  )

  /**
   * Resolved on first access, so only one of the two view models is ever created; any parent other
   * than CollectionFragment gets the search variant.
   */
  private val filterViewModelLazy = lazy<BaseFilterViewModel> {
    when (parentFragment) {
      is CollectionFragment -> collectionFilterVmLazy.value
      else -> searchFilterVmLazy.value
    }
  }

  private val filterAdapterLazy = lazy {
    FilterItemAdapter(filterViewModelLazy.value)
  }

  private var binding: ProductListBinding? = null

  /**
   * isReset is true when nothing is selected; the reset button (textTitle) is then greyed and
   * disabled, and re-enabled with black styling once any filter is selected.
   */
  private fun updateConfirmButtonState(isReset: Boolean) {
    if (isReset) {
      binding!!.textTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_3))
      binding!!.textTitle.background =
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_stroke_999_6)
      binding!!.textTitle.isEnabled = false
    } else {
      binding!!.textTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_black))
      binding!!.textTitle.background =
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_stroke_black_6)
      binding!!.textTitle.isEnabled = true
    }
  }

  private fun onDismissClick(it: View) {
    // isFastClick drops rapid repeat taps so dismiss is not called twice.
    if (it.isFastClick()) return

    dismiss()
  }

  private fun onCloseClick(it: View) {
    if (it.isFastClick()) return

    dismiss()
  }

  private fun onResetClick(filterViewModel: BaseFilterViewModel, it: View) {
    if (it.isFastClick()) return

    // Posts no result itself; the parent hears of the change only when loadingLiveData next turns
    // true.
    filterViewModel.clearFilters()
  }

  /**
   * Restores the filter state from the fragment arguments.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val filterViewModel = filterViewModelLazy.value
    // A missing arguments bundle becomes an empty one, so restoreState always gets a non-null
    // Bundle.
    filterViewModel.restoreState(arguments ?: Bundle())
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.filter_dialog_fragment, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops unconsumed results under these two keys from the parent fragment manager when the view
    // is destroyed; REQ_FILTER results are left in place.
    clearFragmentResult(EXTRA_TAGS)
    clearFragmentResult(REQ_CLEAR_FILTER)
  }

  override fun onResume() {
    super.onResume()
    // Window setup is reapplied on every resume: transparent status bar and background, layout
    // under system bars.
    dialog!!.window!!.setWindowAnimations(R.style.animate_dialog)
    dialog!!.window!!.setStatusBarColor(0x00000000)
    dialog!!.window!!.decorView.setSystemUiVisibility(
      dialog!!.window!!.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    )
    dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
    val window = dialog!!.window!!
    val params = dialog!!.window!!.getAttributes()
    params.width = ViewGroup.LayoutParams.MATCH_PARENT
    // Height is 86% of the screen, e.g. a 2000 px screen gives a 1720 px dialog.
    params.height = (ScreenUtils.getScreenHeight() * 0.86).toInt()
    params.gravity = Gravity.BOTTOM
    window.setAttributes(params)
  }

  /**
   * Shows the list of filters and passes the selected filters to the parent
   * whenever they change.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val filterViewModel = filterViewModelLazy.value
    binding!!.setLifecycleOwner(viewLifecycleOwner)
    filterViewModel.filterLiveData.observe(viewLifecycleOwner, Observer {
      filterAdapterLazy.value.submitList(it)
    })
    filterViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
      // False values are ignored, so hideLoading setting the flag back does not post the result
      // again.
      if (!it) return@Observer
      Logger.i("filterChangedFlow collect $it")
      val bundle = Bundle()
      // selectedFilters is passed as an ArrayList of Parcelables, read back by the parent under
      // EXTRA_FILTER.
      bundle.putParcelableArrayList(EXTRA_FILTER, filterViewModel.selectedFilters)
      parentFragmentManager.setFragmentResult(REQ_FILTER, bundle)
      filterViewModel.hideLoading()
      updateConfirmButtonState(filterViewModel.selectedFilters.size <= 0)
    })
    // Sets the initial button state before any change arrives.
    updateConfirmButtonState(filterViewModel.selectedFilters.size <= 0)
    binding!!.recyclerView.setAdapter(filterAdapterLazy.value)
    val divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider1)
    // The divider is added only if the drawable resolves.
    divider?.let {
      binding!!.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        .apply {
          setDrawable(divider)
        })
    }
    binding!!.recyclerView.setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
    binding!!.button.setOnClickListener {
      onDismissClick(it)
    }
    binding!!.imageView.setOnClickListener {
      onCloseClick(it)
    }
    binding!!.textTitle.setOnClickListener {
      onResetClick(filterViewModel, it)
    }
    binding!!.setHandler(filterViewModel.uiState)
    binding!!.mEmptyState.setCallback(filterViewModel.uiState)
    binding!!.mEmptyState.setViewHolder(filterViewModel.retryLoader)
  }

  override fun getSensorsProperties(): Map<*, *> {
    // Tracking properties come from the parent when it is a TrackableFragment, otherwise an empty
    // map.
    return (parentFragment as? TrackableFragment)?.getSensorsProperties() ?: emptyMap<String, Any?>()
  }
}
