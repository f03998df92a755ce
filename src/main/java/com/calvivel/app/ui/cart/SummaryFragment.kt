/*
 * Shows a cart summary panel that slides in over a shadow backdrop and lists the cart's line items
 * in a horizontal row, each with an image and a quantity. The view model is scoped to the host
 * activity, so its summary data and load state outlive this fragment's view. onViewCreated starts
 * a recalculation and fills the binding and adapter when the slide-in lambda runs. After that it
 * follows summaryLiveData, skipping updates while slideAnimator is running. A load-state callback
 * added there toggles the loading view and shows errors in a toast, and onDestroyView removes it
 * again.
 */
package com.calvivel.app.ui.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.CartLineItemVo
import com.calvivel.app.ui.widget.GridSpacingDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CartLayoutBinding
import app.databinding.ShapeableTextBinding

class SummaryFragment : CartInsertFragment() {
    private lateinit var binding: CartLayoutBinding

    /**
     * ownerProducer returns the activity, so every fragment in that activity that asks for
     * SummaryViewModel this way gets the same instance.
     */
    private val viewModelDelegate = viewModels<SummaryViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = SummaryFragmentSummaryViewModelFactoryProducer
    )
    private val viewModel: SummaryViewModel
        get() = viewModelDelegate.value

    /**
     * The adapter belongs to the fragment, not the view, so its current list survives view
     * recreation and is reattached to the new RecyclerView in onViewCreated.
     */
    private val adapter = ItemAdapter(ItemDiffCallback())

    companion object{
        fun newInstance() : SummaryFragment {
            val b = Bundle()
            return SummaryFragment().apply { arguments = b }
        }
    }

    override fun getTitleKey(): String {
        return "SummaryFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.layout_cart_summary_dialog, container, false)
        return binding.getRoot()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model lives longer than this view; if the callback were not removed, later
        // state changes would write to the binding of a destroyed view.
        viewModel.loadState.state.removeOnPropertyChangedCallback(stateCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.recalcIfIdle()
        // The lambda passed to slideIn reads the current summary value, which covers any update
        // the observer below dropped while slideAnimator was running.
        slideIn(binding.root) {
            viewModel.summaryLiveData.value?.let {
                binding.cartModel = it
                adapter.submitList(it.lineItems)
            }
        }

        viewModel.summaryLiveData.observe(viewLifecycleOwner) { model ->
            if (slideAnimator?.isRunning == true) return@observe
            // A null summary is ignored, so the last shown model stays on screen.
            model ?: return@observe
            binding.cartModel = model
            adapter.submitList(model.lineItems)
        }

        binding.textSixteen.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.topShadowBg.setOnClickListener {
            // A click that isFastClick flags is still reported but does not start a second close
            // animation.
            if (it.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            closeWithAnimation(binding.clContent, binding.topShadowBg, "SummaryFragment")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Registering a listener makes clContent clickable, so it consumes its own taps; the
        // handler only reports them.
        binding.clContent.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.closeButton.setOnClickListener {
            if (it.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            closeWithAnimation(binding.clContent, binding.topShadowBg, "SummaryFragment")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // These three flags are reset to false each time the view is created and are flipped only
        // by their taps; nothing here passes them to the view model.
        binding.isLoading = false
        binding.textSeven.setOnClickListener {
            binding.isLoading = !binding.isLoading
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.isChecked = false
        binding.textThirteen.setOnClickListener {
            binding.isChecked = !binding.isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.isEditMode = false
        binding.textEleven.setOnClickListener {
            binding.isEditMode = !binding.isEditMode
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // ScreenUtils.dp2px converts 16 dp to pixels, so the gap scales with screen density.
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(0, ScreenUtils.dp2px(16)))
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,  false)
        binding.recyclerView.adapter = adapter

        viewModel.loadState.state.addOnPropertyChangedCallback(stateCallback)
    }

    // Shows or hides the loading view as the load state changes and reports errors
    private val stateCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(
            sender: Observable?,
            propertyId: Int
        ) {
            val state = viewModel.loadState
            // The branches are checked in order, and a state that matches none of them leaves the
            // loading view unchanged.
            when {
                state.isContent() -> binding.loadingView.visibility = View.VISIBLE
                state.isEmpty() -> binding.loadingView.visibility = View.GONE
                state.isError() -> {
                    binding.loadingView.visibility = View.GONE
                    // The toast hides its icon and shows only the state's message text.
                    IconToast(requireContext()).hideIcon().showText(state.getMessageText())
                }
            }
        }
    }

    /**
     * Runs the same close animation as the close button, but without the fast-click check.
     */
    fun applyShadow() {
        closeWithAnimation(binding.clContent, binding.topShadowBg, "SummaryFragment")
    }

    override fun getHostTag(): String {
        return "Summary弹窗"
    }
    /**
     * Each use casts the inherited binding to ShapeableTextBinding, so a holder whose binding has
     * any other type throws ClassCastException in bindItem.
     */
    private class ItemViewHolder(container: ViewGroup) : BaseViewHolder(R.layout.orders_variant_item, container) {
        private var item: CartLineItemVo? = null

        override fun bind(value: Any?) {
            // The cast to a non-null CartLineItemVo throws if the adapter passes null or any other
            // type.
            bindItem(value as CartLineItemVo)
        }

        fun bindItem(data: CartLineItemVo) {
            this.item = data
            // If variant, image or url is null, the placeholder drawable is shown instead of a
            // loaded image.
            data.variant?.image?.url?.let {
                with(ImageLoader) { (binding as ShapeableTextBinding).avatarImage.loadInto(it, 300) }
            } ?: (binding as ShapeableTextBinding).avatarImage.setImageResource(R.drawable.icon_product_invalid)
            (binding as ShapeableTextBinding).nameText.setText("x${data.quantity}")
        }
    }

    /**
     * There is only one view type, so viewType is ignored and every row uses ItemViewHolder.
     */
    private class ItemAdapter(callback: ItemDiffCallback) : ReportingListAdapter<CartLineItemVo>(callback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return ItemViewHolder(parent)
        }
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<CartLineItemVo>() {
        /**
         * Both checks use equals, so DiffUtil treats any difference that equals detects as a
         * removal plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItem: CartLineItemVo, newItem: CartLineItemVo): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CartLineItemVo, newItem: CartLineItemVo): Boolean {
            return oldItem == newItem
        }
    }
}
