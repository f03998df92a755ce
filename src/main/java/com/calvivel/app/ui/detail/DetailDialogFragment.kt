/*
 * Shows a product's details in a bottom sheet and lets the user add the chosen variant to the
 * cart, or swap the variant of an existing cart line. The nav args pick the product and an
 * optional cart item. onViewCreated starts loading through a fragment-scoped DetailViewModel and
 * observes its LiveData to fill a two-column grid and keep the action button in step with the
 * selected variant. The button writes through an activity-scoped CartViewModel. Its status holder
 * drives a property callback that shows a toast and then dismisses the sheet or reports an error;
 * the callback is added in onViewCreated and removed in onDestroyView.
 */
package com.calvivel.app.ui.detail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavArgsLazy
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartItem
import com.calvivel.app.repository.vo.ProductVariantBean
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.cart.CartViewModel
import com.calvivel.app.ui.common.FinalSalePopup
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.detail.vh.ProductTagViewHolder
import com.calvivel.app.ui.products.GridSpacingDecoration
import com.calvivel.app.ui.products.ProductSpanSizeLookup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.ActionBaseBinding
import app.ui.tracking.SensorsBaseFragment
import logging.Logger
import com.calvivel.app.thirds.report.sensor.ProductTracker

class DetailDialogFragment : SensorsBaseFragment() {

    private val detailViewModelLazy: Lazy<DetailViewModel> =
        viewModels(factoryProducer = { ViewModelFactories.getFactory() })
    /**
     * The owner is the activity, so this instance and its statusHolder outlive the fragment's view
     * and are shared with other screens of the same activity.
     */
    private val cartViewModelLazy: Lazy<CartViewModel> =
        viewModels(ownerProducer = { requireActivity() }, factoryProducer = { ViewModelFactories.getFactory() })

    private val detailViewModel by detailViewModelLazy
    private val cartViewModel by cartViewModelLazy

    /**
     * Built lazily so the adapter, and the view model it wraps, are created only on first use
     * after the view exists.
     */
    private val detailAdapterLazy = lazy { DetailComponentAdapter(detailViewModel) }
    private val detailAdapter by detailAdapterLazy

    private val navArgsLazy: NavArgsLazy<DetailDialogFragmentArgs> = navArgs()
    private val args by navArgsLazy

    /**
     * Guards the detail-view reports so they fire once per fragment instance, even if
     * productLiveData emits again or the view is recreated.
     */
    private var shouldReport: Boolean = true

    /**
     * Set in onCreateView and read with !! everywhere after, so every use must come after
     * onCreateView.
     */
    private var binding: ActionBaseBinding? = null
    /**
     * Non-null means the sheet edits an existing cart line, so the button swaps that line's
     * variant instead of adding a new one.
     */
    private var cartItem: CartItem? = null

    private fun onCloseClick(v: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * A fast repeat click or a missing selection returns early with only the click tracked.
     * Otherwise a new item is added when cartItem is null, or the existing line is rewritten with
     * the new variant. The outcome arrives later through cartStateCallback.
     */
    private fun onAddToCartClick(v: View) {
        if (isFastClick(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val variant = detailViewModel.selectedVariantLiveData.value
        if (variant == null) {
            IconToast(v.context).hideIcon().showResText(R.string.choose_size)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        // The variant carries its parent product into the reporter and cart calls below.
        variant.product = detailViewModel.product

        val oldItem = cartItem
        if (oldItem == null) {
            val productEventsId = detailViewModel.product?.getDetailActivityConfig()?.detail_activity_id ?: 0L
            ECommerceReporterFacade.reportVariantView(
                variant,
                mapOf("product_events_id" to productEventsId)
            )
            cartViewModel.addCartOptional(variant)
        } else {
            // The copy keeps the line's other fields and points it at the new variant, with its
            // status cleared for the fresh choice.
            val newItem = oldItem.copy(
                productVarId = variant.id,
                modifyTimeStamp = System.currentTimeMillis(),
                status = 0
            )
            // The cart line as it stands before the change is reported with a modify reason; the
            // report is skipped if the cart no longer holds that id.
            cartViewModel.findCartInfoById(oldItem.id)?.let { oldCartItem ->
                ECommerceReporterFacade.reportCartView(oldCartItem, mapOf("reason" to "delete_modify_sku"))
            }
            cartViewModel.modifyCartItemSku(CartInfo(newItem, ProductVariantBean(variant)))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun showFinalSalePop() {
        // The popup anchors on the first DetailItem in the list. Its index must be above 0, so a
        // DetailItem at position 0 shows nothing.
        val data = detailViewModel.productsLiveData.value as? ArrayList<*> ?: return
        if (data.isEmpty()) return
        val detailItem = data.filterIsInstance<DetailItem>().firstOrNull() ?: return
        val pos = data.indexOf(detailItem)
        if (pos <= 0) return
        try {
            val pop = FinalSalePopup(
                binding!!.root.context,
                GlobalConfigMgr.getFinalSaleConfig()?.final_sale_text_tips ?: ""
            )
            // The holder at pos must be a ProductTagViewHolder that is laid out; otherwise the cast
            // throws and the catch below only logs it.
            val popAnchorView =
                (binding!!.recyclerView.findViewHolderForAdapterPosition(pos) as ProductTagViewHolder).itemView
            // The popup drops 64dp to the right of the anchor and 107dp above it.
            pop.showAsDropDown(
                popAnchorView,
                ScreenUtils.dp(64),
                -ScreenUtils.dp(107),
                Gravity.TOP
            )
        } catch (e: Throwable) {
            Logger.error(e, "showFinalSalePop failed")
        }
    }

    /**
     * An enabled button gets one of three labels chosen by fromPage and fromModule against fixed
     * page literals, with "add to cart" as the default. A disabled button always reads out of
     * stock.
     */
    private fun updateButtonText() {
        if (binding!!.btnUpdateCart.isEnabled) {
            binding!!.btnUpdateCart.text = if (args.fromPage.isNotEmpty()) {
                if (args.fromPage == "收藏列表") {
                    getString(R.string.move_cart)
                } else if (args.fromPage == "购物车" && args.fromModule == "购物车") {
                    getString(R.string.btn_detail_update_cart)
                } else {
                    getString(R.string.btn_add_to_cart)
                }
            } else {
                getString(R.string.btn_add_to_cart)
            }
        } else {
            binding!!.btnUpdateCart.text = getString(R.string.btn_out_of_stock)
        }
    }

    /**
     * The handle and id fall back to the view model's own values while the product is still null,
     * and both end as empty strings if nothing is known.
     */
    override fun getSensorsProperties(): Map<String, Any?> {
        val p = detailViewModel.product
        return mapOf(
            "page_type" to "微商详",
            "product_from_module" to args.fromModule,
            "page_code" to args.fromPage,
            "module_name" to "微商详",
            "product_name" to (p?.title ?: ""),
            "product_type" to (p?.productType ?: ""),
            "product_handle" to (p?.handle ?: detailViewModel.productHandle ?: ""),
            "product_id" to (p?.id ?: detailViewModel.productId)?.extractProductId().orEmpty(),
        )
    }

    override fun getPageName(): String = "微商详"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.detail_dialog_fragment,
                container,
                false
            )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cart view model lives on with the activity, so without this the callback would keep
        // firing into a fragment whose view is gone.
        cartViewModel.statusHolder.state.removeOnPropertyChangedCallback(cartStateCallback)
    }

    override fun onResume() {
        super.onResume()
        // The window is styled in onResume, after the dialog exists. On a 2000px-tall screen the
        // sheet is 1600px high, full width, pinned to the bottom.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setWindowAnimations(R.style.animate_dialog)
        val window: Window = dialog!!.window!!
        window.attributes = window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height =
                (ScreenUtils.screenHeight() * 0.8).toInt()
            gravity = Gravity.BOTTOM
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a cart item present, its variant id is passed so that variant starts out
        // preselected.
        cartItem = args.cartItem
        detailViewModel.loadDetail(
            product = null,
            productId = args.productId,
            productHandleId = args.productHandleId,
            variantId = cartItem?.productVarId,
            preViewFirstSKC = args.priorityShowSkc,
            fromPage = args.fromPage,
            fromModule = args.fromModule
        )

        binding!!.recyclerView.apply {
            // Attaches the host's NavController to the list view, so views inside it can find a
            // controller through Navigation lookups.
            Navigation.setViewNavController(this, NavHostFragment.findNavController(this@DetailDialogFragment))
        }
        detailViewModel.isPreview.set(true)
        binding!!.lifecycleOwner = viewLifecycleOwner

        Logger.info(
            "onViewCreated " + detailViewModel.hashCode() + " ProductID：" + args.productId + " HandleId:" + args.productHandleId + " cartItem:" + args.cartItem
        )

        binding!!.recyclerView.adapter = detailAdapter
        val spanSizeLookup = ProductSpanSizeLookup(detailAdapter)
        binding!!.recyclerView.layoutManager =
            GridLayoutManager(context, 2).apply {
                this.spanSizeLookup = spanSizeLookup
            }
        updateButtonText()
        binding!!.imageView.setOnClickListener {
            onCloseClick(it)
        }

        binding!!.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                spanSizeLookup,
                resources.getDimensionPixelOffset(R.dimen.page_padding_h)
            )
        )

        // Resetting to false makes each true a one-shot trigger, so the popup won't show again on
        // re-observation.
        detailViewModel.showFinalSaleTip.observe(viewLifecycleOwner, Observer {
            if (it) {
                showFinalSalePop()
                detailViewModel.showFinalSaleTip.value = false
            }
        })
        detailViewModel.productsLiveData.observe(viewLifecycleOwner, Observer {
            // The button is hidden only when the list has exactly one item. It shows for an empty
            // list or for two or more items.
            binding!!.btnUpdateCart.visibility =
                if (it.isEmpty() || it.size > 1) View.VISIBLE else View.INVISIBLE
            detailAdapter.submitList(it)
        })
        detailViewModel.productLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // Once shouldReport is cleared, later product emissions send no further reports.
            if (!shouldReport) return@Observer
            shouldReport = false
            ProductTracker.reportDetailView(
                source = args.fromPage,
                spu = it.spu(),
                productId = it.id.extractProductId(),
                preorderSkus = it.preorderSkusReport(),
                skcTag = it.skcTagReport(),
                fromModule = args.fromModule
            )
            ECommerceReporterFacade.reportProductView(it, emptyMap<String, Any>())
        })
        detailViewModel.selectedVariantLiveData.observe(viewLifecycleOwner, Observer {
            binding!!.btnUpdateCart.visibility = View.VISIBLE
            // The button turns off only for a variant whose product is unavailable; with no variant
            // chosen yet a tap asks for a size. The label is then recomputed from that state.
            binding!!.btnUpdateCart.isEnabled = it == null || it.productAvailable()
            updateButtonText()
        })
        binding!!.btnUpdateCart.setOnClickListener {
            onAddToCartClick(it)
        }
        // Paired with the removal in onDestroyView, so each view registers exactly one callback.
        cartViewModel.statusHolder.state.addOnPropertyChangedCallback(
            cartStateCallback
        )
    }

    /**
     * Any change to the cart status is read here. An empty state is taken as completion: it shows
     * a success toast, unless fromModule equals the cart literal, and then closes the sheet. An
     * error state shows its message and leaves the sheet open.
     */
    private val cartStateCallback: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val stateHolder = cartViewModel.statusHolder
                if (stateHolder.isEmpty()) {
                    if (args.fromModule != "购物车"){
                        IconToast(requireContext()).showResText(R.string.add_to_cart_successfully)
                    }
                    dismiss()
                } else if (stateHolder.isError()) {
                    IconToast(requireContext()).hideIcon()
                        .showText(stateHolder.message.orEmpty())
                }
            }
        }
}
